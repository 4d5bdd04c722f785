/*
 * Lowers ManageAuthTelActivity.remainingSeconds by one for each message 0, never below zero. It
 * refreshes the countdown view on each message unless the activity is finishing.
 */
package com.lordefen.wk.activity;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
	final ManageAuthTelActivity activity;

	CountdownHandler(ManageAuthTelActivity manageAuthTelActivity) {
		activity = manageAuthTelActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && !activity.isFinishing()) {
			if (activity.remainingSeconds > 0) {
				activity.remainingSeconds--;
			}
			activity.updateCountdownView();
		}
	}
}
