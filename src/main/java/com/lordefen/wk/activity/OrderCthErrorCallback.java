/*
 * Realm error callback from OrderDetailTask2: it prints the failure, shows the ordercth error
 * toast and finishes the activity reached through the task's owner.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;

import io.realm.Realm;

class OrderCthErrorCallback implements Realm.Transaction.OnError {

    final OrderDetailTask2 owner;

    OrderCthErrorCallback(OrderDetailTask2 owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
        Toast.makeText(DeliveryApplication.getAppContext(), R.string.ordercth_err_msg, Toast.LENGTH_SHORT).show();
        owner.owner.activity.finish();
    }
}
