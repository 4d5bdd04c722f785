/*
 * Applies the server reply to an address change on the UI thread. On success it confirms with a
 * toast, posts a MenuItem(true) through MainThreadHolder, clears the dialog's pending address
 * fields and shows the delivery-amount layout; otherwise it shows the server message. Loading
 * closes in every outcome.
 */
package com.lordefen.wk.dialog;

import android.view.View;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;
import com.lordefen.wk.util2.GsonUtil;

class ChangeAddressResultTask implements Runnable {
    final OrderCompleteTcpListener2 owner;
    final String response;

    ChangeAddressResultTask(OrderCompleteTcpListener2 owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    public void run() {
        try {
            BaseResponse result = GsonUtil.getInstance().fromJson(response, BaseResponse.class);
            // Code "1" is the only success value. A null parse result throws here, and the
            // exception is only printed.
            if("1".equals(result.code)) {
                Toast.makeText(DeliveryApplication.getAppContext(), R.string.change_address_msg, Toast.LENGTH_SHORT).show();
                MainThreadHolder.getInstance().post(new MenuItem(true));
                // All thirteen address fields are reset to empty strings, not null, so no value
                // from the applied address stays on the dialog.
                owner.dialog.addrType = "";
                owner.dialog.locationLat = "";
                owner.dialog.locationLng = "";
                owner.dialog.roadAddr = "";
                owner.dialog.jibunAddr = "";
                owner.dialog.dongAddr = "";
                owner.dialog.sido = "";
                owner.dialog.sigungu = "";
                owner.dialog.hdongName = "";
                owner.dialog.roadName = "";
                owner.dialog.buildingName = "";
                owner.dialog.jibunNo = "";
                owner.dialog.buildingNo = "";
                owner.dialog.dvryAmtLayout.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), result.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            owner.dialog.dismissLoading();
        }
    }
}
