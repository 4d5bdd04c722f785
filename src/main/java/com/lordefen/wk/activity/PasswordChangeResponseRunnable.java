/*
 * Handles the password change reply on the UI thread. On code "1" it saves the new password,
 * confirms with a toast and closes the screen. Any other code shows the server message, and a
 * parse failure shows a generic error. The progress indicator is dismissed in every case.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.response.PasswordResponseType;
import com.lordefen.wk.util2.GsonUtil;

class PasswordChangeResponseRunnable implements Runnable {
    final String request;
    final ManagePasswordTcpListener outer;

    PasswordChangeResponseRunnable(ManagePasswordTcpListener outer, String request) {
        this.outer = outer;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            // Parsed as the password response type but read only through its code and message
            // fields.
            BaseResponse response =
                    GsonUtil.getInstance().fromJson(this.request, PasswordResponseType.class);

            if ("1".equals(response.code)) {
                // The saved password is read from the input field when the reply arrives, so the
                // stored value is whatever the field holds at that moment.
                this.outer.client.putString("WK_PASSWORD", this.outer.outer.newPasswordInput.getText().toString());
                Toast.makeText(DeliveryApplication.getAppContext(), R.string.user_manage_password_success, Toast.LENGTH_SHORT).show();
                this.outer.outer.finish();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), response.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the other branches, this one shows the generic error text instead of a server
            // message.
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            this.outer.outer.dismissProgress();
        }
    }
}
