/*
 * Handler that calls MainActivity.syncServerData for message 0, and only while the activity's
 * isFirstLoad flag is still set.
 */
package com.lordefen.wk.activity;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && activity.isFirstLoad) {
			activity.syncServerData();
		}
	}
}
