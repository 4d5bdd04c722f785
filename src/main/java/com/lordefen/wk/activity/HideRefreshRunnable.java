/*
 * Runs on its Timer's thread and only forwards message 0 to MainActivity.orderLoadHandler, which
 * does the work on its own thread.
 */
package com.lordefen.wk.activity;

import java.util.TimerTask;

class HideRefreshRunnable extends TimerTask {
    final MainActivity activity;

    HideRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.orderLoadHandler.sendEmptyMessage(0);
    }
}
