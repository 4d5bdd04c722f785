/*
 * Releases whichever MediaPlayer reports completion, so one instance can serve several players.
 */
package com.lordefen.wk.service;

import android.media.MediaPlayer;

final class PlayerReleaseOnCompletionListener
implements MediaPlayer.OnCompletionListener {
    PlayerReleaseOnCompletionListener() {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
