/*
 * Releases the MediaPlayer captured in the constructor once playback completes, ignoring the
 * player passed in.
 */
package com.lordefen.wk.service;

import android.media.MediaPlayer;

final class PlayerReleaseListener
implements MediaPlayer.OnCompletionListener {
    final MediaPlayer player;

    PlayerReleaseListener(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.player.release();
    }
}
