/*
 * Lets the IME Done action in the nickname field submit authentication through the dialog's
 * tcpClient, the same call the OK button makes.
 */
package com.lordefen.wk.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;

class AuthNicknameEditorListener implements TextView.OnEditorActionListener {
    final AuthDeviceDialog dialog;
    AuthNicknameEditorListener(AuthDeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        int vID = v.getId();
        // Any editor action other than Done is passed through untouched.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        if (vID == R.id.et_auth_nickname) {
            this.dialog.tcpClient.submitAuth();
        }
        // Returning false even after submitting leaves the action unconsumed, so the keyboard's
        // default Done handling still runs.
        return false;
    }
}
