/*
 * Passes the WK info response for ManageAuthTelActivity to WkInfoTask on the UI thread. Errors go
 * to AppUtils.ErrMsg, and the progress indicator is dismissed in finally.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.json.TcpManager;

class WkInfoListener implements TcpManager.TCPListener {
	/**
	 * Preference store that WkInfoTask writes the profile fields into.
	 */
	final PreferenceHelper dialog;
	final ManageAuthTelActivity activity;

	WkInfoListener(ManageAuthTelActivity manageAuthTelActivity, PreferenceHelper preferenceHelper) {
		activity = manageAuthTelActivity;
		dialog = preferenceHelper;
	}

	@Override
	public void onResponse(String response) {
		activity.runOnUiThread(new WkInfoTask(this, response));
	}

	@Override
	public void onError(String response) {
		try {
			new AppUtils.ErrMsg().execute(response);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			activity.dismissProgress();
		}
	}
}
