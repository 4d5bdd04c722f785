/*
 * Each message 0 lowers the PIN screen's countdown by one second and has the activity redraw it.
 * The count stops at zero: with 1 left, one message gives 0, and later messages keep 0 while still
 * redrawing.
 */
package com.lordefen.wk.activity;

import android.os.Handler;
import android.os.Message;

class PinCountdownHandler extends Handler {

    final ManagePinActivity activity;

    PinCountdownHandler(ManagePinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        if (!this.activity.isFinishing()) {
            if (this.activity.countdownSeconds > 0) {
                ManagePinActivity managePinActivity = this.activity;
                managePinActivity.countdownSeconds = managePinActivity.countdownSeconds - 1;
            }
            this.activity.updateCountdown();
        }
    }
}
