/*
 * Relays TCP callbacks for the phone-auth dialog. A response is parsed by AuthCodeResultTask on
 * the dialog's UI thread, while an error closes loading and then shows the message.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class AuthTelTcpListener implements TcpManager.TCPListener {
    final AuthTelDialog.LocalTcp tcp;

    AuthTelTcpListener(AuthTelDialog.LocalTcp tcp) {
        this.tcp = tcp;
    }

    @Override
    public void onResponse(String response) {
        tcp.dialog.runOnUiThread(new AuthCodeResultTask(this, response));
    }

    @Override
    public void onError(String msg) {
        tcp.dialog.dismissLoading();
        new AppUtils.ErrMsg().execute(msg);
    }
}
