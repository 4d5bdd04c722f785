/*
 * Realm success callback tied to an OrderUpdateRunnable. It shows the reply's message in a dialog,
 * posts MenuItem(true) through MainThreadHolder and finishes the dialog reached through that
 * runnable's listener.
 */
package com.lordefen.wk.dialog;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.response.OrderUpdateResponse;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;

import io.realm.Realm;

class OrderUpdateSuccessCallbackB implements Realm.Transaction.OnSuccess {

    final OrderUpdateRunnable listener;

    final OrderUpdateResponse response;

    OrderUpdateSuccessCallbackB(OrderUpdateRunnable listener, OrderUpdateResponse response) {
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
