/*
 * Completion listener that releases the MediaPlayer given at construction, not the player passed
 * to the callback.
 */
package com.lordefen.wk.service;

import android.media.MediaPlayer;

final class PlayerReleaseCompletionListener
implements MediaPlayer.OnCompletionListener {
    final MediaPlayer player;

    PlayerReleaseCompletionListener(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.player.release();
    }
}
