/*
 * Finishes device registration on the UI thread. On code "1" it confirms with a toast and closes
 * the owning dialog with RESULT_OK and an empty Intent; otherwise it shows the server message.
 */
package com.lordefen.wk.dialog;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;

class PutAuthDeviceResultTask implements Runnable {
    final PutAuthDeviceTcpListener owner;
    final String response;

    PutAuthDeviceResultTask(PutAuthDeviceTcpListener owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    public void run() {
        try {
            BaseResponse res = GsonUtil.getInstance().fromJson(response, BaseResponse.class);
            if("1".equals(res.code)) {
                Toast.makeText(DeliveryApplication.getAppContext(), R.string.auth_device_put_complete, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                // The result is set before finish, so the caller receives RESULT_OK.
                owner.tcp.owner.setResult(Activity.RESULT_OK, intent);
                owner.tcp.owner.finish();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), res.message, Toast.LENGTH_SHORT).show();
            }
        } catch(Exception e) {
            // Parse or UI failures are logged with the dialog's tag and the label putAuthDevice.
            Logger2.logError(owner.tcp.owner.tag, "putAuthDevice", e);
        } finally {
            // This runs in every outcome, including after finish on success.
            owner.tcp.owner.dismissLoading();
        }
    }
}
