/*
 * Playback completion callback that stops and releases the MediaPlayer that finished. Once its
 * sound ends, that player is freed and cannot be used again.
 */
package com.lordefen.wk.dialog;

import android.media.MediaPlayer;

class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    final NewOrderBigDialog outer;

    SoundCompletionListener(NewOrderBigDialog outer) {

        this.outer = outer;
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.stop();
        mp.release();
    }
}
