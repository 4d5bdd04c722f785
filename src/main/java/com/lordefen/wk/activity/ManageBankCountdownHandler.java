/*
 * Handler for the countdown. Each message with what 0 lowers remainingSeconds by one, stopping at
 * zero, and refreshes the view. Other message codes are ignored, and nothing happens while the
 * activity is finishing.
 */
package com.lordefen.wk.activity;

import android.os.Handler;
import android.os.Message;

class ManageBankCountdownHandler extends Handler {
    final ManageBankActivity activity;

    ManageBankCountdownHandler(final ManageBankActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            if (activity.isFinishing()) {
                return;
            }
            if (activity.remainingSeconds > 0) {
                activity.remainingSeconds--;
            }
            activity.updateCountdownView();
        }
    }
}
