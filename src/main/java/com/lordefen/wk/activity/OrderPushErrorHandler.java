/*
 * Handles a failed Realm transaction for an order push. It prints the error, shows a short
 * orderpush_err_msg toast through the application context, and finishes the activity reached
 * through the owning OrderDetailTask.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;

import io.realm.Realm;

class OrderPushErrorHandler implements Realm.Transaction.OnError {
    final OrderDetailTask outer;

    OrderPushErrorHandler(OrderDetailTask outer) {
        this.outer = outer;
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
        Toast.makeText(DeliveryApplication.getAppContext(), R.string.orderpush_err_msg, Toast.LENGTH_SHORT).show();
        outer.outer.activity.finish();
    }
}
