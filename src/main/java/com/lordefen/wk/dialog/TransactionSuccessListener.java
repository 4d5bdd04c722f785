/*
 * Realm transaction success callback for the order status update started in OrderDetailRunnable.
 * It shows the same orderpay_err_msg toast as the error path and finishes the dialog, so a stored
 * status change also ends that screen.
 */
package com.lordefen.wk.dialog;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;

class TransactionSuccessListener implements io.realm.Realm.Transaction.OnSuccess {
    final com.lordefen.wk.dialog.OrderDetailRunnable runnable;

    TransactionSuccessListener( OrderDetailRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess() {
        Toast.makeText(DeliveryApplication.getAppContext(), R.string.orderpay_err_msg, Toast.LENGTH_SHORT).show();
        runnable.outer.dialog.finish();
    }
}
