/*
 * Starts playback on whichever MediaPlayer reports that it has finished preparing.
 */
package com.lordefen.wk.service;

import android.media.MediaPlayer;

final class PlayerStartOnPreparedListener
implements MediaPlayer.OnPreparedListener {
    PlayerStartOnPreparedListener() {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
