/*
 * Calls ReceiptActivity.updateTimeText for every message, whatever its what code, after the
 * default Handler processing.
 */
package com.lordefen.wk.activity;

import android.os.Handler;
import android.os.Message;

class ReceiptHandler extends Handler {
    final ReceiptActivity activity;

    ReceiptHandler(ReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.updateTimeText();
    }
}
