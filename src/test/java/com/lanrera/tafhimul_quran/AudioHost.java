package com.lanrera.tafhimul_quran;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Host configuration for sound under Robolectric, whose MediaPlayer is a shadow that decodes nothing:
 * every file or URL that the app sets as a source becomes a clip of CLIP_MS that prepares at once, and
 * is noted in {@link #played}. Use {@link Player} as the MediaPlayer shadow so that speed and pitch
 * are kept.
 */
final class AudioHost {
    static final int CLIP_MS = 10000;
    /** The sources set on players since install, in order. */
    static final List<String> played = new ArrayList<>();

    private AudioHost() {
    }

    static void install() {
        played.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(ReflectionHelpers.getField(source, "dataSource"));
            return new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0);
        });
    }

    /** The stock player shadow, keeping the playback parameters it is given. */
    @Implements(MediaPlayer.class)
    public static class Player extends ShadowMediaPlayer {
        private PlaybackParams params = new PlaybackParams();

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }
    }
}
