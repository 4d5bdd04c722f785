/*
 * Each run posts an empty message with what 0 to the activity's timerHandler, handing the tick
 * from the Timer thread to that handler.
 */
package com.lordefen.wk.activity;

import java.util.TimerTask;

class HandlerTickTask extends TimerTask {
    final ManageBankActivity activity;

    HandlerTickTask(ManageBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.timerHandler.sendEmptyMessage(0);
    }
}
