/*
 * Releases the MediaPlayer captured at construction once playback completes, using the stored
 * player rather than the callback's argument.
 */
package com.lordefen.wk.service;

import android.media.MediaPlayer;

final class SoundPlayerReleaser implements MediaPlayer.OnCompletionListener {
    final MediaPlayer player;

    SoundPlayerReleaser(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        player.release();
    }
}
