/*
 * Handles the result of the authorized-phone request for ManageAuthTelActivity. A response goes to
 * AuthTelResponseTask on the UI thread. An error goes to AppUtils.ErrMsg, and the progress
 * indicator is dismissed either way.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.json.TcpManager;

class AuthTelListener implements TcpManager.TCPListener {
	/**
	 * Preference store that AuthTelResponseTask writes the confirmed number into.
	 */
	final PreferenceHelper dialog;
	final ManageAuthTelActivity activity;

	AuthTelListener(ManageAuthTelActivity manageAuthTelActivity, PreferenceHelper preferenceHelper) {
		activity = manageAuthTelActivity;
		dialog = preferenceHelper;
	}

	@Override
	public void onResponse(String response) {
		activity.runOnUiThread(new AuthTelResponseTask(this, response));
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
