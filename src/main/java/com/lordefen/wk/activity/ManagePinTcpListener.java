/*
 * Receives TCP replies for the PIN management screen: a response runs as PinUpdateTask on the UI
 * thread, and an error goes through AppUtils.ErrMsg. The progress indicator is hidden in the
 * finally block even if showing the error throws.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.json.TcpManager;

class ManagePinTcpListener implements TcpManager.TCPListener {
	final ManagePinActivity activity;
	final PreferenceHelper client;

	ManagePinTcpListener(ManagePinActivity managepinactivity, PreferenceHelper prefer) {
		activity = managepinactivity;
		client = prefer;
	}

	@Override
	public void onResponse(String response) {
		activity.runOnUiThread(new PinUpdateTask(this, response));
	}

	@Override
	public void onError(String msg) {
		try {
			(new AppUtils.ErrMsg()).execute(new String[] {
				msg
			});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			activity.hideProgress();
		}
	}
}
