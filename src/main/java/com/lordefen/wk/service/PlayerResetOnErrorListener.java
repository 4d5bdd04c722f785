/*
 * On a MediaPlayer error, resets that player to idle and returns false, reporting the error
 * unhandled.
 */
package com.lordefen.wk.service;

import android.media.MediaPlayer;

final class PlayerResetOnErrorListener
implements MediaPlayer.OnErrorListener {
    PlayerResetOnErrorListener() {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mp.reset();
        return false;
    }
}
