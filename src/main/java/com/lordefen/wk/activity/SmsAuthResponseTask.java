/*
 * Handles the SMS authentication reply for PinTcpListener's activity on the UI thread. On code "1"
 * it marks the activity verified, stores value0 of the first row as the auth code, shows and
 * focuses the code input and starts the countdown; any other code toasts the server message.
 */
package com.lordefen.wk.activity;

import android.view.View;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.SmsAuthResponse;
import com.lordefen.wk.util2.GsonUtil;

class SmsAuthResponseTask implements Runnable {
    final PinTcpListener listener;
    final String response;

    SmsAuthResponseTask(PinTcpListener listener, String response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            SmsAuthResponse resSmsAuth = GsonUtil.getInstance().fromJson(response, SmsAuthResponse.class);
            if ("1".equals(resSmsAuth.code)) {
                listener.activity.authVerified = true;
                // Assumes rows1 has at least one entry; an empty list throws, and the catch turns
                // that into the generic error toast.
                listener.activity.authCode = resSmsAuth.rows1.get(0).value0;
                listener.activity.authCodeContainer.setVisibility(View.VISIBLE);
                listener.activity.authCodeInput.requestFocus();
                Toast.makeText(DeliveryApplication.getAppContext(),R.string.user_manage_auth_tel_auth_code_success_msg, Toast.LENGTH_SHORT)
                        .show();

                listener.activity.startCountdown();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resSmsAuth.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        }
        finally{
            // Runs on every path, including parse errors, so the progress indicator is never left
            // showing.
            listener.activity.hideProgress();
        }
    }
}
