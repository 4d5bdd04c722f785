/*
 * Shows the VAN info reply on VanSettingActivity from the UI thread: the first row's value0 and
 * value1 go into the two info text views, and another code shows the server message.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.VanInfoResponse;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;

class VanInfoResponseTask implements Runnable {

    final String response;
    final VanSettingSimpleTcpListener owner;

    VanInfoResponseTask(VanSettingSimpleTcpListener owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            VanInfoResponse resVanInfo = GsonUtil.getInstance().fromJson(response, VanInfoResponse.class);

            if("1".equals(resVanInfo.code)) {
                // 밴구분
                owner.activity.tidInfoText.setText(resVanInfo.rows1.get(0).value0);
                // 밴사정보
                owner.activity.kisSettingText.setText(resVanInfo.rows1.get(0).value1);
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resVanInfo.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Parse errors or an empty rows1 are only logged under logTag; the texts keep their
            // old values and the refresh state is not touched.
            Logger2.errorWithThrowable(owner.activity.logTag, e);
        }
    }
}
