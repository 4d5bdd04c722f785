/*
 * Begins playback when prepareAsync reports that the player is prepared.
 */
package com.lordefen.wk.service;

import android.media.MediaPlayer;

final class StartOnPreparedListener implements MediaPlayer.OnPreparedListener {
  @Override
  public void onPrepared(MediaPlayer mp) {
    mp.start();
  }
}
