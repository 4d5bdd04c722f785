/*
 * Realm success callback for OrderStatusResponseRunnable. After the local write completes, it
 * posts MenuItem(true) through MainThreadHolder and then finishes the NewOrderBigDialog reached
 * through the parent's listener.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;

import io.realm.Realm;

class OrderSaveSuccessCallback implements Realm.Transaction.OnSuccess {
    private final OrderStatusResponseRunnable parent;
    OrderSaveSuccessCallback(OrderStatusResponseRunnable parent){
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        MainThreadHolder.getInstance().post(new MenuItem(true));
        parent.parent.dialog.finish();
    }
}
