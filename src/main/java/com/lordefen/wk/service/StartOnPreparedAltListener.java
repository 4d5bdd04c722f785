/*
 * Starts playback once asynchronous preparation finishes, after prepareAsync.
 */
package com.lordefen.wk.service;

import android.media.MediaPlayer;

final class StartOnPreparedAltListener implements MediaPlayer.OnPreparedListener {
  @Override
  public void onPrepared(MediaPlayer mp) {
    mp.start();
  }
}
