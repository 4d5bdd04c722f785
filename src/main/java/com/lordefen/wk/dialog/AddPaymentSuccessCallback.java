/*
 * Realm transaction success callback that only logs a verbose "onSuccess" line under the
 * "DBCartOrder" tag.
 */
package com.lordefen.wk.dialog;

import android.util.Log;

import io.realm.Realm;

class AddPaymentSuccessCallback implements Realm.Transaction.OnSuccess {

    final AddPaymentDialog owner;
    AddPaymentSuccessCallback(final AddPaymentDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        Log.v("DBCartOrder", "onSuccess");
    }
}
