/*
 * Each run, on the Timer's thread, posts an empty message 0 to the main activity's
 * settingsHandler.
 */
package com.lordefen.wk.activity;

import java.util.TimerTask;

class TimerTickTask extends TimerTask {

    final MainTimerHandler handler;

    TimerTickTask(MainTimerHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.activity.settingsHandler.sendEmptyMessage(0);
    }
}
