/*
 * Releases the MediaPlayer captured at construction once playback completes, using the stored
 * player rather than the callback's argument.
 */
package com.lordefen.wk.service;

import android.media.MediaPlayer;

final class AlertPlayerReleaser implements MediaPlayer.OnCompletionListener {
    final MediaPlayer player;

    AlertPlayerReleaser(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        player.release();
    }
}
