/*
 * Routes button presses in the phone-auth dialog by view id: close and cancel finish the dialog,
 * send asks for a code, and ok verifies the entered code.
 */
package com.lordefen.wk.dialog;

import android.view.View;

import com.lordefen.fmcook_wk_test.R;

class AuthTelButtonClickListener implements View.OnClickListener {
    final AuthTelDialog dialog;

    AuthTelButtonClickListener(AuthTelDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        int vID = v.getId();
        // Ids other than these four are ignored.
        if (vID != R.id.btn_close && vID != R.id.btn_cancel) {
            if (vID == R.id.btn_send_auth) {
                dialog.tcpClient.requestAuthCode();
            } else if (vID == R.id.btn_ok) {
                dialog.tcpClient.verifyAuthCode();
            }
        } else {
            dialog.finish();
        }
    }
}
