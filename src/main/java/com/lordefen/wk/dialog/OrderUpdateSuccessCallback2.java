/*
 * Realm success callback created by OrderUpdateResponseRunnable2 once the local status write
 * completes. It shows the reply's message in a dialog, posts MenuItem(true) through
 * MainThreadHolder and finishes the dialog reached through the runnable's listener.
 */
package com.lordefen.wk.dialog;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.response.OrderUpdateResponse;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;

import io.realm.Realm;

class OrderUpdateSuccessCallback2 implements Realm.Transaction.OnSuccess {

    final OrderUpdateResponseRunnable2 listener;

    final OrderUpdateResponse response;

    OrderUpdateSuccessCallback2(OrderUpdateResponseRunnable2 listener, OrderUpdateResponse response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void onSuccess() {

        AppUtils.showDialog(response.message, R.string.ok_msg);
        MainThreadHolder.getInstance().post(new MenuItem(true));
        listener.listener.dialog.finish();
    }
}
