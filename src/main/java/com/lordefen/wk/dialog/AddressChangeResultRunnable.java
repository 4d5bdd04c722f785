/*
 * Handles the server reply to an address change made from PaymentDialog, running on the UI thread
 * through PaymentAddressTcpListener. On code "1" it shows a dialog with the server message, posts
 * a MenuItem(true) event, blanks the dialog's stored address fields and reveals the
 * delivery-amount layout. Any other code toasts the server message, and the loading indicator is
 * hidden on every outcome.
 */
package com.lordefen.wk.dialog;

import android.view.View;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;
import com.lordefen.wk.util2.GsonUtil;

class AddressChangeResultRunnable implements Runnable {
    final String response;
    final PaymentAddressTcpListener listener;
    AddressChangeResultRunnable(PaymentAddressTcpListener listener, String response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            final BaseResponse baseResponse = GsonUtil.getInstance().fromJson(response, BaseResponse.class);

            if ("1".equals(baseResponse.code)) {
                // AppUtils.showDialog receives both the server's message text and the
                // change_address_msg resource id.
                AppUtils.showDialog(baseResponse.message, Integer.valueOf(R.string.change_address_msg));
                // The MenuItem(true) event goes out through MainThreadHolder before any dialog
                // field is cleared.
                MainThreadHolder.getInstance().post(new MenuItem(true));
                // Every pending address part is reset to an empty string, so a later change starts
                // with no leftover coordinates, road or lot numbers from this one.
                this.listener.dialog.addrType = "";
                this.listener.dialog.locationLat = "";
                this.listener.dialog.locationLng = "";
                this.listener.dialog.roadAddr = "";
                this.listener.dialog.jibunAddr = "";
                this.listener.dialog.dongAddr = "";
                this.listener.dialog.sido = "";
                this.listener.dialog.sigungu = "";
                this.listener.dialog.hDong = "";
                this.listener.dialog.roadName = "";
                this.listener.dialog.buildingName = "";
                this.listener.dialog.jibunNo = "";
                this.listener.dialog.buildingNo = "";
                // The delivery-amount layout becomes visible only after a successful change.
                this.listener.dialog.dvryAmtLayout.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), baseResponse.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Parse or UI failures are only printed here; the user sees no message on this path.
            e.printStackTrace();
        } finally {
            // Runs after success, failure or exception alike, so the loading indicator never stays
            // up.
            this.listener.dialog.hideLoading();
        }
    }
}
