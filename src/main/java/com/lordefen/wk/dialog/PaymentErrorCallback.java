/*
 * Realm error callback for PaymentDialog that prints the failure's stack trace and logs a verbose
 * "onError" line under "DBCartOrder".
 */
package com.lordefen.wk.dialog;

import android.util.Log;

import io.realm.Realm;

class PaymentErrorCallback implements Realm.Transaction.OnError {

    final PaymentDialog owner;

    PaymentErrorCallback(PaymentDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
        Log.v("DBCartOrder", "onError");
    }
}
