/*
 * Realm error callback for OrderStatusResponseRunnable. It posts MenuItem(true) and finishes the
 * NewOrderBigDialog, the same steps as OrderSaveSuccessCallback, and never reads the Throwable.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;

import io.realm.Realm;

class OrderSaveErrorCallback implements Realm.Transaction.OnError {
    final OrderStatusResponseRunnable parent;
    OrderSaveErrorCallback(OrderStatusResponseRunnable parent){
        this.parent = parent;
    }

    @Override
    public void onError(Throwable error) {
        MainThreadHolder.getInstance().post(new MenuItem(true));
        parent.parent.dialog.finish();
    }
}
