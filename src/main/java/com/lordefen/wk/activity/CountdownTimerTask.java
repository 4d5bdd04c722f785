/*
 * Each timer tick sends message 0 to timerHandler, so the countdown runs on the handler's thread
 * and not the timer thread.
 */
package com.lordefen.wk.activity;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
	final ManageAuthTelActivity activity;

	CountdownTimerTask(ManageAuthTelActivity manageAuthTelActivity) {
		activity = manageAuthTelActivity;
	}

	@Override
	public void run() {
		activity.timerHandler.sendEmptyMessage(0);
	}
}
