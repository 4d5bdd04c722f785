/*
 * Realm transaction success callback for PaymentResponseRunnable. It shows the message of the
 * earlier server reply with an OK button and posts MenuItem(true) through MainThreadHolder. It
 * then finishes the dialog held by the parent's listener.
 */
package com.lordefen.wk.dialog;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.response.OrderUpdateResponse;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;

import io.realm.Realm;

class OrderCancelSuccessCallback implements Realm.Transaction.OnSuccess {
    final PaymentResponseRunnable parent;
    final OrderUpdateResponse result;
    OrderCancelSuccessCallback(PaymentResponseRunnable parent, OrderUpdateResponse result){
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void onSuccess() {
        AppUtils.showDialog(result.message, R.string.ok_msg);
        MainThreadHolder.getInstance().post(new MenuItem(true));
        parent.listener.dialog.finish();
    }
}
