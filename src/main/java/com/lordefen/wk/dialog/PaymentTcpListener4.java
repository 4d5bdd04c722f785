/*
 * TCP callback for PaymentDialog. A reply is handed to PaymentResponseRunnable on the dialog's UI
 * thread. An error is passed to AppUtils.ErrMsg inside a try, so the progress indicator is hidden
 * even if that call throws.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class PaymentTcpListener4 implements TcpManager.TCPListener {

    final PaymentDialog dialog;

    PaymentTcpListener4(PaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        dialog.runOnUiThread(new PaymentResponseRunnable(this, response));
    }

    @Override
    public void onError(String response) {

        try {
            new AppUtils.ErrMsg().execute(response);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            dialog.hideProgress();
        }
    }

}
