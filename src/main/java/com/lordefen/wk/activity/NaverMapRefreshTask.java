/*
 * Timer task that sends message 0 to NaverMyMapActivity.mainHandler each time its Timer runs it.
 */
package com.lordefen.wk.activity;

import java.util.TimerTask;

class NaverMapRefreshTask extends TimerTask{

    final NaverMyMapActivity activity;

    NaverMapRefreshTask(NaverMyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mainHandler.sendEmptyMessage(0);
    }
}
