/*
 * Realm transaction error callback held for a NiceResultActivity: it prints the error's stack
 * trace and logs an "onError" marker under the DBCartOrder tag.
 */
package com.lordefen.wk.activity;

import android.util.Log;

import io.realm.Realm;

class CartOrderErrorHandler implements Realm.Transaction.OnError{
    private final NiceResultActivity activity;
    CartOrderErrorHandler(NiceResultActivity activity){
        this.activity=activity;
    }
    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
        Log.v("DBCartOrder", "onError");
    }
}
