/*
 * Handles the cancel-request result for CthActivity, and responses go to CancelOrderTask on the UI
 * thread.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class CthCancelListener implements TcpManager.TCPListener {
	final CthActivity activity;

	CthCancelListener(CthActivity cthActivity) {
		activity = cthActivity;
	}

	@Override
	public void onResponse(String response) {
		activity.runOnUiThread(new CancelOrderTask(this, response));
	}

	@Override
	public void onError(String response) {
		try {
			new AppUtils.ErrMsg().execute(response);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The flag is cleared in finally, so it is reset even if error reporting throws.
			activity.cancelRequested = false;
			activity.dismissProgress();
		}
	}
}
