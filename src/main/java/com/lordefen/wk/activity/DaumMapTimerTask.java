/*
 * Timer callback that, on each run, sends empty message 0 to the handler of the
 * DaumMapWebViewActivity it was built with.
 */
package com.lordefen.wk.activity;

import java.util.TimerTask;

class DaumMapTimerTask extends TimerTask {
    final DaumMapWebViewActivity activity;

    DaumMapTimerTask(DaumMapWebViewActivity daumMapWebViewActivity) {
        super();
        activity = daumMapWebViewActivity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
