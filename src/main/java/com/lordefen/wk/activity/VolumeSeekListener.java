/*
 * Ties the settings seek bar to the music stream volume: every progress change, from the user or
 * from code, sets that stream to the same step.
 */
package com.lordefen.wk.activity;

import android.media.AudioManager;
import android.widget.SeekBar;

// 알림 음량: progress N is STREAM_MUSIC volume step N.
class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SettingActivity activity;
    final AudioManager audioManager;

    VolumeSeekListener(SettingActivity activity, AudioManager audioManager) {
        this.activity = activity;
        this.audioManager = audioManager;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Flags 0 changes the volume without showing the system volume panel or playing a feedback
        // sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
