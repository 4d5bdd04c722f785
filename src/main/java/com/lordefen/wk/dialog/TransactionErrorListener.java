/*
 * Realm transaction error callback for the order status update that OrderDetailRunnable starts. It
 * prints the error, shows the orderpay_err_msg toast and finishes the dialog reached through the
 * runnable's PaymentRequestListener.
 */
package com.lordefen.wk.dialog;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;

class TransactionErrorListener implements io.realm.Realm.Transaction.OnError {
    final com.lordefen.wk.dialog.OrderDetailRunnable runnable;

    TransactionErrorListener( OrderDetailRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
        Toast.makeText(DeliveryApplication.getAppContext(), R.string.orderpay_err_msg, Toast.LENGTH_SHORT).show();
        runnable.outer.dialog.finish();
    }
}
