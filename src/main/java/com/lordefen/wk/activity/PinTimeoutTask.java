/*
 * Timer callback that sends empty message 0 to the held ManagePinActivity's handler, so that
 * handler processes the tick.
 */
package com.lordefen.wk.activity;

import java.util.TimerTask;

class PinTimeoutTask extends TimerTask {
    final ManagePinActivity activity;

    PinTimeoutTask(ManagePinActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
