/*
 * TCP callback for the delivery amount history request: replies run as DeliveryAmtResponseTask on
 * the UI thread, and errors show through AppUtils.ErrMsg, then refreshList(false).
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class DeliveryAmtTcpListener implements TcpManager.TCPListener {

    final DeliveryAmtHistoryActivity activity;
    final String response;

    DeliveryAmtTcpListener(DeliveryAmtHistoryActivity activity, String response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onResponse(final String response) {
        // The parameter shadows the field; the new reply goes to the task, which still reads the
        // field through owner.
        activity.runOnUiThread(new DeliveryAmtResponseTask(this, response));
    }

    @Override
    public void onError(final String msg) {
        try {
            new AppUtils.ErrMsg().execute(msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.refreshList(false);
        }
    }
}
