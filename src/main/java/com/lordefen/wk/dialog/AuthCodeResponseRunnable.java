/*
 * Handles the server's reply to AuthDeviceDialog's auth-code request, reaching the dialog through
 * outer.tcp.owner. On code "1" with rows, it stores the returned number, focuses the code field
 * and starts the countdown; otherwise it shows a toast.
 */
package com.lordefen.wk.dialog;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.AuthCodeResponse;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;

class AuthCodeResponseRunnable implements Runnable {
    final String responseJson;
    final AuthDeviceTcpListener outer;

    AuthCodeResponseRunnable(final AuthDeviceTcpListener outer, final String responseJson) {
        this.outer = outer;
        this.responseJson = responseJson;
    }

    @Override
    public void run() {
        try {
            final AuthCodeResponse res = GsonUtil.getInstance().fromJson(this.responseJson, AuthCodeResponse.class);
            // Only "1" counts as success, and any other code shows the server's own message. A
            // null parse result throws here and is logged below.
            if (!"1".equals(res.code)) {
                Toast.makeText(DeliveryApplication.getAppContext(), res.message, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!CommonUtil.isEmpty2(res.rows1)) {
                Toast.makeText(DeliveryApplication.getAppContext(), R.string.user_manage_auth_tel_auth_code_success_msg, Toast.LENGTH_SHORT).show();
                outer.tcp.owner.phoneNumber = res.rows1.get(0).value0;
                outer.tcp.owner.authNumberEdit.requestFocus();
                outer.tcp.owner.showTimer();
                return;
            }
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.auth_request_data_empty, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Logger2.logError(outer.tcp.owner.tag, "getAuthCode", e);
        } finally {
            // Runs on every path, including the early returns, and matches the showProgress made
            // before the request was sent.
            outer.tcp.owner.hideProgress();
        }
    }
}
