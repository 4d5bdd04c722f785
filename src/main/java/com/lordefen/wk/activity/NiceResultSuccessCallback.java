/*
 * Realm success callback for NiceResultActivity that only writes a verbose "onSuccess" log under
 * the DBCartOrder tag.
 */
package com.lordefen.wk.activity;

import android.util.Log;

import io.realm.Realm;

class NiceResultSuccessCallback implements Realm.Transaction.OnSuccess{

    final NiceResultActivity activity;

    NiceResultSuccessCallback(NiceResultActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Log.v("DBCartOrder", "onSuccess");
    }
}
