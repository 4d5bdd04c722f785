/*
 * Lets the IME Done key on the auth-number field trigger code verification, just like the ok
 * button.
 */
package com.lordefen.wk.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;

class AuthTelEditorActionListener implements TextView.OnEditorActionListener {
    final AuthTelDialog dialog;

    AuthTelEditorActionListener(AuthTelDialog dialog) {
        this.dialog = dialog;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        int vID = v.getId();
        if(actionId != EditorInfo.IME_ACTION_DONE)
            return false;

        if(vID == R.id.et_auth_number) {
            dialog.tcpClient.verifyAuthCode();
        }

        // False is returned in every case, so the action is reported as unhandled and default IME
        // handling still runs.
        return false;
    }
}
