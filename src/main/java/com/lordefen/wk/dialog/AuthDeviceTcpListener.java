/*
 * Relays TCP callbacks for the device dialog. Responses go to AuthCodeResponseRunnable on the
 * owner's UI thread, and errors close the loading indicator before the message is shown.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class AuthDeviceTcpListener implements TcpManager.TCPListener {
    final AuthDeviceDialog.LocalTcp tcp;

    AuthDeviceTcpListener(AuthDeviceDialog.LocalTcp tcp) {
        this.tcp = tcp;
    }

    @Override
    public void onResponse(String response) {
        tcp.owner.runOnUiThread(new AuthCodeResponseRunnable(this, response));
    }

    @Override
    public void onError(String msg) {
        tcp.owner.dismissLoading();
        new AppUtils.ErrMsg().execute(msg);
    }
}
