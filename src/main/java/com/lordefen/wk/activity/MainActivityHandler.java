/*
 * Handles message 0 by calling loadOrders(false) on the bound MainActivity, but skips it once the
 * activity is finishing; other message codes are ignored.
 */
package com.lordefen.wk.activity;

import android.os.Handler;
import android.os.Message;

class MainActivityHandler extends Handler {
    final MainActivity activity;

    MainActivityHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if(activity.isFinishing()) {
                    return;
                }
                activity.loadOrders(false);
                break;
        }
    }
}
