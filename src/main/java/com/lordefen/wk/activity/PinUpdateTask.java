/*
 * Handles the server reply to a PIN update. The pinNumber text is parsed as a BaseResponse. Code
 * "1" shows a success toast, stores PIN_NUM_YN as "Y" and finishes the activity; any other code
 * shows the server's message instead.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util2.GsonUtil;

class PinUpdateTask implements Runnable {
    final ManagePinTcpListener outer;
    final String pinNumber;

    PinUpdateTask(ManagePinTcpListener outer, String pinNumber) {
        this.outer = outer;
        this.pinNumber = pinNumber;
    }

    @Override
    public void run() {
        // A parse error, or any other exception, shows the generic err_msg toast. The finally
        // block hides the progress indicator in every outcome.
        try {
            BaseResponse response = GsonUtil.getInstance().fromJson(pinNumber, BaseResponse.class);
            if ("1".equals(response.code)) {
                Toast.makeText(DeliveryApplication.getAppContext(), R.string.manage_pin_update_msg, Toast.LENGTH_SHORT).show();
                outer.client.putString("PIN_NUM_YN", "Y");

                outer.activity.finish();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), response.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            outer.activity.hideProgress();
        }
    }
}
