/*
 * Routes clicks on the device-auth screen by view id: close and cancel finish the dialog,
 * btn_send_auth asks the dialog's tcpClient for an auth code, and btn_ok submits the
 * authentication.
 */
package com.lordefen.wk.dialog;

import android.view.View;

import com.lordefen.fmcook_wk_test.R;

class AuthDeviceButtonListener implements View.OnClickListener {
    final AuthDeviceDialog dialog;
    AuthDeviceButtonListener(AuthDeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int vID = v.getId();
        if (vID == R.id.btn_close || vID == R.id.btn_cancel) {
            this.dialog.finish();
        } else if (vID == R.id.btn_send_auth) {
            this.dialog.tcpClient.requestAuthCode();
        } else if (vID == R.id.btn_ok) {
            this.dialog.tcpClient.submitAuth();
        }
    }
}
