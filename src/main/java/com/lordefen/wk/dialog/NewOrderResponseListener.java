/*
 * Receives the reply to a new-order request for NewOrderBigDialog. It passes the reply and its
 * stored preference client to OrderStatusResponseRunnable on the UI thread. On error it reports
 * through AppUtils.ErrMsg, and the finally block hides the progress indicator even if reporting
 * throws.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.json.TcpManager;

class NewOrderResponseListener implements TcpManager.TCPListener {
    final NewOrderBigDialog dialog;
    final PreferenceHelper client;
    NewOrderResponseListener(NewOrderBigDialog dialog, PreferenceHelper client){
        this.dialog = dialog;
        this.client = client;
    }

    @Override
    public void onResponse(String str) {
        dialog.runOnUiThread(new OrderStatusResponseRunnable(this, str));
    }

    @Override
    public void onError(String str) {
        try {
            new AppUtils.ErrMsg().execute(str);
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            dialog.hideProgress();
        }
    }
}
