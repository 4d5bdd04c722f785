/*
 * Handles the reply to a VAN setting update on the UI thread via VanSettingTcpListener2. Code "1"
 * shows the update-done string resource; any other code toasts the server message.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util2.GsonUtil;

class VanSettingUpdateTask implements Runnable{
    private final VanSettingTcpListener2 owner;
    private final String response;
    VanSettingUpdateTask(VanSettingTcpListener2 owner,String response){
        this.owner=owner;
        this.response=response;
    }
    @Override
    public void run() {
        try {
            BaseResponse result = GsonUtil.getInstance().fromJson(response, BaseResponse.class);

            if ("1".equals(result.code)) {
                Toast.makeText(DeliveryApplication.getAppContext(), R.string.van_setting_update_msg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), result.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A parse failure only prints the stack trace, with no toast; progress is hidden on
            // every path.
            e.printStackTrace();
        } finally {
            owner.activity.hideProgress();
        }
    }
}
