/*
 * Realm transaction success callback that shows a short orderpush_err_msg toast, then finishes the
 * activity reached through the owning task's outer listener.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;

import io.realm.Realm;

class OrderPushSuccessCallback implements Realm.Transaction.OnSuccess {

    private final OrderDetailTask owner;

    OrderPushSuccessCallback(OrderDetailTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        Toast.makeText(DeliveryApplication.getAppContext(), R.string.orderpush_err_msg, Toast.LENGTH_SHORT).show();
        owner.outer.activity.finish();
    }
}
