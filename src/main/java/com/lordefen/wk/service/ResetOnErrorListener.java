/*
 * Resets a MediaPlayer on error; returning false makes the player call its completion listener.
 */
package com.lordefen.wk.service;

import android.media.MediaPlayer;

final class ResetOnErrorListener implements MediaPlayer.OnErrorListener {
  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    mp.reset();
    return false;
  }
}
