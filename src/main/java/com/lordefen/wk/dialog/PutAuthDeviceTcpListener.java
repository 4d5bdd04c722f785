/*
 * Relays TCP callbacks for device registration. Responses go to PutAuthDeviceResultTask on the
 * owner's UI thread, and errors close loading before the message is shown.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class PutAuthDeviceTcpListener implements TcpManager.TCPListener {
    final AuthDeviceDialog.LocalTcp tcp;

    PutAuthDeviceTcpListener(AuthDeviceDialog.LocalTcp tcp) {
        this.tcp = tcp;
    }

    @Override
    public void onResponse(String response) {
        tcp.owner.runOnUiThread(new PutAuthDeviceResultTask(this, response));
    }

    @Override
    public void onError(String msg) {
        tcp.owner.dismissLoading();
        new AppUtils.ErrMsg().execute(msg);
    }
}
