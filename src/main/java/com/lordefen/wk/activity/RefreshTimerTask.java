/*
 * Hands each Timer run to the NaverMapActivity's mainHandler as empty message 0, so the handler
 * does the tick's work instead of the timer's thread.
 */
package com.lordefen.wk.activity;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final NaverMapActivity activity;
    RefreshTimerTask(NaverMapActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.mainHandler.sendEmptyMessage(0);
    }
}
