/*
 * Listener for the cancel request sent from the receipt screen. Both outcomes only write a log
 * line at error level under the activity's logTag. The response text is ignored and no UI changes.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.Logger2;

class ReceiptCancelListener implements TcpManager.TCPListener {
    final ReceiptActivity activity;

    ReceiptCancelListener(ReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Logger2.error(activity.logTag, "가배차 취소 성공");
    }

    @Override
    public void onError(String msg) {
        Logger2.error(activity.logTag, "가배차 취소 실패");
    }
}
