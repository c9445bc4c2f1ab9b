/*
 * Callback receiving an audio stream and its new volume.
 */
package com.lanrera.tafhimul_quran;

public interface OnAudioVolumeChangedListener {
    void onAudioVolumeChanged(int audioStream, int volume);
}
