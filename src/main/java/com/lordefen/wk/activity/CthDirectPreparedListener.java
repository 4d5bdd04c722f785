/*
 * Starts the MediaPlayer as soon as it reports that it is prepared, so playback begins without a
 * separate start call.
 */
package com.lordefen.wk.activity;

import android.media.MediaPlayer;

class CthDirectPreparedListener implements MediaPlayer.OnPreparedListener {
	final CthDirectActivity activity;
	
	CthDirectPreparedListener(CthDirectActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		
	}

}
