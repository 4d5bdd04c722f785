/*
 * Realm error callback tied to an OrderUpdateRunnable. It ignores the failure, shows the reply's
 * message in a dialog, posts MenuItem(true) through MainThreadHolder and finishes the dialog
 * reached through the runnable's listener.
 */
package com.lordefen.wk.dialog;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.response.OrderUpdateResponse;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;

import io.realm.Realm;

class OrderUpdateErrorCallbackB implements Realm.Transaction.OnError {

    final OrderUpdateRunnable listener;

    final OrderUpdateResponse response;

    OrderUpdateErrorCallbackB(OrderUpdateRunnable listener, OrderUpdateResponse response) {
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
