/*
 * TCP callback for OrderCompleteDialog's message request. A reply is handed to
 * MessageSendResponseRunnable on the UI thread, while an error goes to AppUtils.ErrMsg and hides
 * the progress indicator at once.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class MessageTcpListener implements TcpManager.TCPListener {

    final OrderCompleteDialog owner;

    MessageTcpListener(OrderCompleteDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        owner.runOnUiThread(new MessageSendResponseRunnable(this, response));
    }

    @Override
    public void onError(String response) {


        new AppUtils.ErrMsg().execute(response);
        owner.hideProgress();
    }
}
