/*
 * Realm transaction error callback that prints the failure's stack trace and logs a verbose
 * "onError" line under the "DBCartOrder" tag.
 */
package com.lordefen.wk.dialog;

import android.util.Log;

import io.realm.Realm;

class AddPaymentErrorCallback implements Realm.Transaction.OnError {

    final AddPaymentDialog owner;

    AddPaymentErrorCallback(AddPaymentDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
        Log.v("DBCartOrder", "onError");
    }
}
