/*
 * TCP callback for the new-order detail request. A reply is handed to OrderPushRunnable on
 * NewOrderBigDialog's UI thread, and that runnable hides the progress; an error is shown through
 * AppUtils.ErrMsg.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class NewOrderTcpListener implements TcpManager.TCPListener {

    final NewOrderBigDialog outer;

    NewOrderTcpListener(NewOrderBigDialog outer) {
        this.outer = outer;

    }

    @Override
    public void onResponse(String responseText) {
        outer.runOnUiThread(new OrderPushRunnable(this, responseText));

    }

    @Override
    public void onError(String message) {
        try {
            new AppUtils.ErrMsg().execute(message);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This sits in finally so the progress indicator is hidden even if creating or
            // starting the error task throws.
            outer.hideProgress();
        }
    }

}
