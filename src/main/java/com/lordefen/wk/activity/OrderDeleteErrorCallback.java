/*
 * A callback for a failed delete of all stored orders during login that only logs the failure
 * under the OrderDelivery tag.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.util2.Logger2;

import io.realm.Realm;

class OrderDeleteErrorCallback implements Realm.Transaction.OnError {
    final LoginResponseRunnable outer;

    OrderDeleteErrorCallback(LoginResponseRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void onError(Throwable error) {
        Logger2.error("OrderDelivery", "onError deleteAll");
    }
}
