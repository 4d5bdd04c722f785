/*
 * Realm success callback for PaymentDialog. It logs a verbose "onSuccess" line under "DBCartOrder"
 * and then calls the owner's refreshPaymentButtons.
 */
package com.lordefen.wk.dialog;

import android.util.Log;

import io.realm.Realm;

class PaymentSuccessCallback implements Realm.Transaction.OnSuccess {

    final PaymentDialog owner;

    PaymentSuccessCallback(final PaymentDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {

        Log.v("DBCartOrder", "onSuccess");

        owner.refreshPaymentButtons();
    }
}
