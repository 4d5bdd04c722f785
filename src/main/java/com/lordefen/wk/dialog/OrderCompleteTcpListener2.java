/*
 * Relays TCP callbacks for the address change. Responses go to ChangeAddressResultTask on the
 * dialog's UI thread.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class OrderCompleteTcpListener2 implements TcpManager.TCPListener {
    final OrderCompleteDialog dialog;

    OrderCompleteTcpListener2(OrderCompleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        dialog.runOnUiThread(new ChangeAddressResultTask(this, response));
    }

    @Override
    public void onError(String msg) {
        try {
            new AppUtils.ErrMsg().execute(msg);
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            // Closing loading sits in finally, so the indicator goes away even if showing the
            // error throws.
            dialog.dismissLoading();
        }
    }
}
