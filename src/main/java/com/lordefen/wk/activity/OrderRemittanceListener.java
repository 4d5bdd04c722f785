/*
 * Passes the remittance-info response for OrderRemittancePayActivity to OrderRemittanceTask on the
 * UI thread.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class OrderRemittanceListener implements TcpManager.TCPListener {
    final OrderRemittancePayActivity activity;

    OrderRemittanceListener(OrderRemittancePayActivity orderRemittancePayActivity) {
        activity = orderRemittancePayActivity;
    }

    @Override
    public void onResponse(String response) {
        activity.runOnUiThread(new OrderRemittanceTask(this, response));
    }

    @Override
    public void onError(String response) {
        // dismissProgress sits in both the try and the catch, so it runs whether or not execute
        // throws an Exception.
        try {
            new AppUtils.ErrMsg().execute(response);
            activity.dismissProgress();
        } catch (Exception e) {
            e.printStackTrace();
            activity.dismissProgress();
        }
    }
}
