/*
 * Completion listener that releases the MediaPlayer it was built with once playback ends, so that
 * player can't be used again afterwards.
 */
package com.lordefen.wk.activity;

import android.media.MediaPlayer;

class MediaPlayerReleaseListener implements MediaPlayer.OnCompletionListener {

    final MediaPlayer player;
    final ReceiptActivity activity;

    MediaPlayerReleaseListener(ReceiptActivity activity, MediaPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.release();
    }
}
