/*
 * Processes the server reply for AddressUpdateDialog on the UI thread. Code "1" toasts a fixed
 * success string, posts a MenuItem(true) event, clears the dialog's address fields and closes the
 * dialog; any other code toasts the server's own message. Unlike the PaymentDialog variant it
 * finishes the dialog instead of revealing a layout, and hideLoading runs in finally on every
 * path.
 */
package com.lordefen.wk.dialog;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;
import com.lordefen.wk.util2.GsonUtil;

class AddressUpdateResultRunnable implements Runnable {
    final String response;
    final AddressUpdateTcpListener listener;
    AddressUpdateResultRunnable(AddressUpdateTcpListener listener, String response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            final BaseResponse baseResponse = GsonUtil.getInstance().fromJson(response, BaseResponse.class);
            // Success requires the code to be exactly "1"; a null response from an empty body
            // throws into the catch.
            if ("1".equals(baseResponse.code)) {
                Toast.makeText(DeliveryApplication.getAppContext(), R.string.change_address_msg, Toast.LENGTH_SHORT).show();
                MainThreadHolder.getInstance().post(new MenuItem(true));
                // The address fields are blanked before finish so no stale values remain on the
                // dialog object.
                listener.dialog.addrType = "";
                listener.dialog.locationLat = "";
                listener.dialog.locationLng = "";
                listener.dialog.roadAddr = "";
                listener.dialog.jibunAddr = "";
                listener.dialog.dongAddr = "";
                listener.dialog.sido = "";
                listener.dialog.sigungu = "";
                listener.dialog.Hdong = "";
                listener.dialog.roadName = "";
                listener.dialog.buildingName = "";
                listener.dialog.jibunNo = "";
                listener.dialog.buildingNo = "";
                // finish comes last in the success branch; the finally block still calls
                // hideLoading on the finishing dialog afterwards.
                listener.dialog.finish();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), baseResponse.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Exceptions are only printed, so a malformed reply leaves the dialog open with no
            // message.
            e.printStackTrace();
        } finally {
            listener.dialog.hideLoading();
        }
    }
}
