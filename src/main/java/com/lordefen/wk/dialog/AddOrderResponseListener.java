/*
 * Receives the reply to an order request for AddPaymentDialog. A reply goes to
 * AddOrderResponseRunnable on the UI thread. An error is reported through AppUtils.ErrMsg, and the
 * finally block hides the progress indicator even if reporting throws.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class AddOrderResponseListener implements TcpManager.TCPListener {
    final AddPaymentDialog dialog;
    AddOrderResponseListener(AddPaymentDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onResponse(String responseJson) {
        dialog.runOnUiThread(new AddOrderResponseRunnable(this, responseJson));
    }

    @Override
    public void onError(String err) {
        try {
            new AppUtils.ErrMsg().execute(err);
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            dialog.hideProgress();
        }
    }
}
