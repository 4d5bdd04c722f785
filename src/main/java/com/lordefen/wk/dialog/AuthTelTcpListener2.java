/*
 * Listens for the reply to an AuthTelDialog.LocalTcp request. A reply goes, with this listener, to
 * PutAuthTelResultTask on the dialog's UI thread. An error hides the dialog's progress and reports
 * the message through AppUtils.ErrMsg.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.json.TcpManager;

class AuthTelTcpListener2 implements TcpManager.TCPListener {
    final AuthTelDialog.LocalTcp localTcp;
    final PreferenceHelper response;

    AuthTelTcpListener2(AuthTelDialog.LocalTcp localTcp, PreferenceHelper response) {
        this.localTcp = localTcp;
        this.response = response;
    }

    @Override
    public void onResponse(String response) {
        localTcp.dialog.runOnUiThread(new PutAuthTelResultTask(this, response));
    }

    @Override
    public void onError(String msg) {
        localTcp.dialog.hideProgress();
        new AppUtils.ErrMsg().execute(msg);
    }
}
