/*
 * Releases a MediaPlayer once playback completes, freeing its resources.
 */
package com.lordefen.wk.service;

import android.media.MediaPlayer;

final class ReleaseOnCompletionAltListener implements MediaPlayer.OnCompletionListener {
  @Override
  public void onCompletion(MediaPlayer mp) {
    mp.release();
  }
}
