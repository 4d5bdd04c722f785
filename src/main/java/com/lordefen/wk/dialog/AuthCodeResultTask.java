/*
 * Handles the server reply to an auth-code request on the UI thread: it parses the JSON, and on
 * success stores the code in the owning dialog, moves focus to the number field and starts the
 * countdown. Otherwise it shows a message. Loading is closed however the reply turns out.
 */
package com.lordefen.wk.dialog;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.AuthCodeResponse;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;

class AuthCodeResultTask implements Runnable {
    final AuthTelTcpListener owner;
    final String response;

    AuthCodeResultTask(AuthTelTcpListener owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    public void run() {
        try {
            AuthCodeResponse res = GsonUtil.getInstance().fromJson(response, AuthCodeResponse.class);
            // Only code "1" counts as success. A null parse result makes this read throw, and the
            // catch logs it.
            if("1".equals(res.code)) {
                if(!CommonUtil.isEmpty2(res.rows1)) {
                    Toast.makeText(DeliveryApplication.getAppContext(), R.string.user_manage_auth_tel_auth_code_success_msg, Toast.LENGTH_SHORT).show();
                    // Only the first row's value0 is kept; any later rows are ignored.
                    owner.tcp.dialog.authCode = res.rows1.get(0).value0;
                    owner.tcp.dialog.authNumberEdit.requestFocus();
                    owner.tcp.dialog.showTimer();
                } else {
                    Toast.makeText(DeliveryApplication.getAppContext(), R.string.auth_request_data_empty, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), res.message, Toast.LENGTH_SHORT).show();
            }
        } catch(Exception e) {
            Logger2.logError(owner.tcp.dialog.tag, "getAuthCode", e);
        } finally {
            owner.tcp.dialog.dismissLoading();
        }
    }
}
