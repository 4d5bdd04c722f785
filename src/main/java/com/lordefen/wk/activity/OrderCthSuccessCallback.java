/*
 * Realm success callback from OrderDetailTask2: it shows a toast and finishes the activity reached
 * through the task's owner, so the screen closes once the transaction commits.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;

import io.realm.Realm;

class OrderCthSuccessCallback implements Realm.Transaction.OnSuccess {

    final OrderDetailTask2 owner;

    OrderCthSuccessCallback(OrderDetailTask2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        Toast.makeText(DeliveryApplication.getAppContext(), R.string.ordercth_err_msg, Toast.LENGTH_SHORT).show();
        owner.owner.activity.finish();
    }
}
