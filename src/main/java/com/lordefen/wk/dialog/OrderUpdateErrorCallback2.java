/*
 * Realm error callback created by OrderUpdateResponseRunnable2 after the server accepted the
 * update. It ignores the failure itself, shows the reply's message in a dialog, posts
 * MenuItem(true) through MainThreadHolder and finishes the dialog, just as the success callback
 * does.
 */
package com.lordefen.wk.dialog;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.response.OrderUpdateResponse;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;

import io.realm.Realm;

class OrderUpdateErrorCallback2 implements Realm.Transaction.OnError {

    final OrderUpdateResponseRunnable2 listener;

    final OrderUpdateResponse response;

    OrderUpdateErrorCallback2(OrderUpdateResponseRunnable2 listener, OrderUpdateResponse response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void onError(Throwable error) {

        AppUtils.showDialog(response.message, R.string.ok_msg);
        MainThreadHolder.getInstance().post(new MenuItem(true));
        listener.listener.dialog.finish();
    }
}
