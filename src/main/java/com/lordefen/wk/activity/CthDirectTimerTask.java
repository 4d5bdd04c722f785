package com.lordefen.wk.activity;

import java.util.TimerTask;

/**
 * Each timer run posts message 0 to the activity's handler, so the work is done on the handler's
 * thread rather than on the Timer thread.
 */
class CthDirectTimerTask extends TimerTask {
    final CthDirectActivity activity;

    CthDirectTimerTask(CthDirectActivity parent) {
        activity = parent;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
