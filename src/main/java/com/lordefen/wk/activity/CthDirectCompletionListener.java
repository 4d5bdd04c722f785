/*
 * Releases each MediaPlayer when it finishes playing so that its resources are freed; the stored
 * activity reference is not used.
 */
package com.lordefen.wk.activity;

import android.media.MediaPlayer;

class CthDirectCompletionListener implements MediaPlayer.OnCompletionListener {
    final CthDirectActivity outer;

    CthDirectCompletionListener(CthDirectActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
