/*
 * Handler for NewOrderBigDialog that refreshes its countdown text on every message, whatever the
 * message holds.
 */
package com.lordefen.wk.dialog;

import android.os.Handler;
import android.os.Message;

class NewOrderHandler extends Handler {
    private final NewOrderBigDialog dialog;
    NewOrderHandler(NewOrderBigDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        dialog.updateCountdownText();
    }
}
