/*
 * Receives TCP replies for the map screen: a response is handed to ResponseLocationTask on the
 * activity's UI thread, while an error is shown through AppUtils.ErrMsg and the progress indicator
 * is hidden in the finally block.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class DaumMapTcpListener implements TcpManager.TCPListener {
	final DaumMapWebViewActivity activity;

	DaumMapTcpListener(DaumMapWebViewActivity daummapwebviewactivity) {
		activity = daummapwebviewactivity;
	}

	@Override
	public void onResponse(String response) {
		activity.runOnUiThread(new ResponseLocationTask(this, response));
	}

	@Override
	public void onError(String msg) {
		try {
			(new AppUtils.ErrMsg()).execute(new String[] {msg});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			activity.hideProgress();
		}
	}
}
