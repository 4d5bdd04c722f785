/*
 * Resets the failed player and returns false, which makes MediaPlayer also call its completion
 * listener.
 */
package com.lordefen.wk.activity;

import android.media.MediaPlayer;

class MediaErrorListener implements MediaPlayer.OnErrorListener {
    final CthDirectActivity activity;

    MediaErrorListener(CthDirectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mp.reset();
        return false;
    }
}
