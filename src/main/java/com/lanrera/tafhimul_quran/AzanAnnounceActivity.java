/*
 * Plays the azan when the prayer alarm fires and stops it with a button. onCreate reads the azan
 * code once and uses it for the title and for playAzan. azanSound picks the sound in order: a
 * downloaded azan file, then a random ringtone, then the chosen ringtone, then the phone's alarm
 * sound. The single MediaPlayer in mMediaPlayer is shared by playAzan and stopAzan. stopAzan runs
 * on completion, on Stop and in onDestroy.
 */
package com.lanrera.tafhimul_quran;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrera.tafhimul_quran.ramadanalarm.util.AlarmUtils;
import com.lanrera.tafhimul_quran.ramadanalarm.util.AppSettings;

import java.io.File;

/**
 * The azan screen that the prayer alarm opens, with the int extra "azanCode" (100 Fajr, 111 Dhuhr,
 * 222 Asr, 333 Maghrib, 444 Isha). It plays the downloaded azan, the Fajr recording for Fajr and
 * the other one for the rest; without them, the chosen ringtone, a random one when that is set, or
 * the phone's alarm sound. Playing stops at the end or with the Stop button.
 */
public class AzanAnnounceActivity extends AppCompatActivity {
    String TAG = "AzanAnnounceActivity";
    MediaPlayer mMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.azan_announce_activity);
        // The volume keys then adjust the alarm stream, which is the same stream that playback
        // uses below.
        setVolumeControlStream(AudioManager.STREAM_ALARM);
        int azanCode = azanCode();
        ((TextView) findViewById(R.id.azanPrayerName)).setText(prayerName(azanCode) + " Azan");
        findViewById(R.id.azanStop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAzan();
                finish();
            }
        });
        playAzan(azanCode);
    }

    protected int azanCode() {
        // A missing extra falls back to 100, so the screen then behaves as Fajr.
        return getIntent().getIntExtra("azanCode", 100);
    }

    /**
     * Any code not listed, including 100, is named Fajr.
     */
    static String prayerName(int azanCode) {
        switch (azanCode) {
            case 111:
                return "Dhuhr";
            case 222:
                return "Asr";
            case 333:
                return "Maghrib";
            case 444:
                return "Isha";
            default:
                return "Fajr";
        }
    }

    private Uri azanSound(int azanCode) {
        // Only code 100 uses the Fajr file. Every other code uses the other recording. A null path
        // falls through to the ringtone settings.
        String azanPath = azanCode == 100 ? SilentModeService.fajrAzanPath() : SilentModeService.anotherAzanPath();
        if (azanPath != null) {
            return Uri.fromFile(new File(azanPath));
        }
        AppSettings settings = AppSettings.getInstance(this);
        if (settings.getBoolean("is_random_alarm")) {
            return AlarmUtils.getRandomRingtone(this);
        }
        String ringtone = settings.getString("ringtone_selected");
        // A missing or empty ringtone setting falls back to the phone's alarm sound.
        return TextUtils.isEmpty(ringtone) ? AlarmUtils.getAlarmRingtoneUri() : Uri.parse(ringtone);
    }

    private void playAzan(int azanCode) {
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(this, azanSound(azanCode));
            // The stream type has to be set before prepare for it to take effect.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Finishing the sound releases the player but leaves the screen open until
                    // Stop is pressed.
                    stopAzan();
                }
            });
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            Log.i(TAG, "playAzan: " + e);
            Toast.makeText(this, "The azan could not be played.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Setting the field to null after release makes later calls do nothing. That matters because
     * completion, Stop and onDestroy can each reach this method.
     */
    void stopAzan() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        stopAzan();
        super.onDestroy();
    }
}
