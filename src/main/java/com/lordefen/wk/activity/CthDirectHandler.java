/*
 * Handles message 0 by asking the owning activity to play its alert sound, but only while the
 * activity is not finishing.
 */
package com.lordefen.wk.activity;

import android.os.Handler;
import android.os.Message;

class CthDirectHandler extends Handler {
    final CthDirectActivity outer;

    CthDirectHandler(CthDirectActivity outer) {
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && !this.outer.isFinishing()) {
            this.outer.playAlertSound();
        }
    }
}
