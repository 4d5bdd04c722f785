/*
 * On message 0, and only while the main activity is not finishing, stops the order refresh timer
 * and replaces the status timer with a new one. The new timer's TimerTickTask runs at once and
 * then every 1000 ms.
 */
package com.lordefen.wk.activity;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

class MainTimerHandler extends Handler {

    final MainActivity activity;

    MainTimerHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        if (!this.activity.isFinishing()) {
            if (this.activity.orderRefreshTimer != null) {
                this.activity.orderRefreshTimer.cancel();
            }
            // Cancelling the old timer first keeps two status timers from ticking at the same
            // time.
            if (this.activity.statusTimer != null) {
                this.activity.statusTimer.cancel();
            }
            this.activity.statusTask = new TimerTickTask(this);
            this.activity.statusTimer = new Timer();
            this.activity.statusTimer.schedule(this.activity.statusTask, 0, 1000);
        }
    }
}
