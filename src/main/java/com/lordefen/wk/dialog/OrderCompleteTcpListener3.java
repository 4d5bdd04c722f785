/*
 * TCP callback whose replies go to DeliveryChangeResponseRunnable on the owner's UI thread. An
 * error is shown through AppUtils.ErrMsg and the owner's progress indicator is hidden straight
 * away.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class OrderCompleteTcpListener3 implements TcpManager.TCPListener {

    final OrderCompleteDialog owner;

    OrderCompleteTcpListener3(OrderCompleteDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {

        owner.runOnUiThread(new DeliveryChangeResponseRunnable(this, response));
    }

    @Override
    public void onError(String response) {

        new AppUtils.ErrMsg().execute(response);
        owner.hideProgress();
    }
}
