/*
 * Timer task that sends an empty message with what = 0 to the map activity's handler on each tick,
 * so the handler's thread does the work instead of the timer's background thread.
 */
package com.lordefen.wk.activity;

import java.util.TimerTask;

class MessageTimerTask extends TimerTask {
    final DaumMyMapWebviewActivity activity;

    MessageTimerTask(DaumMyMapWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
