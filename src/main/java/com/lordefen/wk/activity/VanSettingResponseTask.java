/*
 * Applies the VAN list reply to VanSettingActivity on the UI thread. rows1 goes to the adapter,
 * the empty-list text shows only when there are no rows, and other codes show the server message.
 * setRefreshing(false) runs whether the reply succeeds or fails.
 */
package com.lordefen.wk.activity;

import android.view.View;
import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.VanSettingResponse;
import com.lordefen.wk.util2.GsonUtil;

class VanSettingResponseTask implements Runnable {

    final VanSettingTcpListener owner;
    final String response;

    VanSettingResponseTask(VanSettingTcpListener owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            VanSettingResponse resVanSetting = GsonUtil.getInstance().fromJson(response, VanSettingResponse.class);

            if("1".equals(resVanSetting.code)) {
                if(resVanSetting.rows1.size() == 0) {
                    // 등록된 밴정보가 없음
                    owner.activity.noItemsText.setVisibility(View.VISIBLE);
                    // The empty list is still handed to the adapter, the same as in the non-empty
                    // branch.
                    owner.activity.adapter.setItems(resVanSetting.rows1);
                } else {
                    owner.activity.noItemsText.setVisibility(View.GONE);
                    owner.activity.adapter.setItems(resVanSetting.rows1);
                }
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resVanSetting.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Failures are only printed, and the list stays as it was.
            e.printStackTrace();
        } finally {
            owner.activity.setRefreshing(false);
        }
    }
}
