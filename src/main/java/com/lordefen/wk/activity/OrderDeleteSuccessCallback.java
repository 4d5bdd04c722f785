/*
 * A callback for a successful delete of all stored orders during login that only logs it, at error
 * level, under the OrderDelivery tag.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.util2.Logger2;

import io.realm.Realm;

class OrderDeleteSuccessCallback implements Realm.Transaction.OnSuccess {
    final LoginResponseRunnable outer;

    OrderDeleteSuccessCallback(LoginResponseRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess() {
        Logger2.error("OrderDelivery", "onSuccess deleteAll");
    }
}
