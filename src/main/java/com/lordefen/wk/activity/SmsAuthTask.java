/*
 * Processes the SMS authentication reply for ManageAuthTelActivity on the UI thread. On code "1"
 * it marks authSent, stores the first rows1 value0 as authCode and reveals and focuses the code
 * input. It also toasts success and starts the countdown. Otherwise it toasts the server message.
 */
package com.lordefen.wk.activity;

import android.view.View;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.SmsAuthResponse;
import com.lordefen.wk.util2.GsonUtil;

class SmsAuthTask implements Runnable{
    private final ManageAuthTelTcpListener owner;
    private final String response;
    SmsAuthTask(ManageAuthTelTcpListener owner,String response){
        this.owner=owner;
        this.response=response;
    }
    @Override
    public void run() {
        try {
            SmsAuthResponse result = GsonUtil.getInstance().fromJson(response, SmsAuthResponse.class);
            if ("1".equals(result.code)) {
                owner.activity.authSent = true;
                // An empty rows1 throws here, after authSent is already true but before any view
                // changes, and ends in the generic error toast.
                owner.activity.authCode = result.rows1.get(0).value0;


                owner.activity.authCodeLayout.setVisibility(View.VISIBLE);
                owner.activity.authCodeInput.requestFocus();
                Toast.makeText(DeliveryApplication.getAppContext(), R.string.user_manage_auth_tel_auth_code_success_msg, Toast.LENGTH_SHORT).show();
                owner.activity.startCountdown();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), result.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            // Progress is hidden on success, rejection and failure alike.
            owner.activity.hideProgress();
        }
    }
}
