/*
 * TCP listener for the bank update request. Responses go to the UI thread as a
 * ManageBankUpdateResultTask, and errors show a message and hide the progress indicator.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class ManageBankSimpleTcpListener implements TcpManager.TCPListener {
	
	final ManageBankActivity activity;
	ManageBankSimpleTcpListener (ManageBankActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		// The task shows toasts and may finish the activity, so it is posted to the UI thread.
		activity.runOnUiThread(new ManageBankUpdateResultTask(this, response));
	}

	@Override
	public void onError(String msg) {
		try {
			new AppUtils.ErrMsg().execute(msg);
			activity.hideProgress();
		} catch (Exception e) {
			e.printStackTrace();
			activity.hideProgress();
		}
	}
}
