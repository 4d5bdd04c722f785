/*
 * Handles the order-complete reply on the UI thread for OrderCompleteTcpListener4. Code "1" toasts
 * success, posts MenuItem(true), saves six values from the first result row and finishes the
 * dialog; other codes toast the server message. Exceptions show err_msg, and hideLoading runs in
 * finally.
 */
package com.lordefen.wk.dialog;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.OrderUpdateResponse;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;
import com.lordefen.wk.util2.GsonUtil;

class OrderCompleteResultRunnable implements Runnable {
    final String response;
    final OrderCompleteTcpListener4 listener;
    OrderCompleteResultRunnable(OrderCompleteTcpListener4 listener, String response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            OrderUpdateResponse resOrderUpdate;
            resOrderUpdate = GsonUtil.getInstance().fromJson(response, com.lordefen.wk.response.OrderUpdateResponse.class);
            // Success requires the code to be exactly "1"; a null response from an empty body
            // throws into the catch.
            if ("1".equals(resOrderUpdate.code)) {
                Toast.makeText(DeliveryApplication.getAppContext(), R.string.ok_msg, Toast.LENGTH_SHORT).show();
                MainThreadHolder.getInstance().post(new MenuItem(true));
                // Reads only the first row; a null or empty rows1 throws after the success toast
                // and event post, so err_msg is also shown and finish is skipped.
                AppUtils.saveWkData(resOrderUpdate.rows1.get(0).value0, resOrderUpdate.rows1.get(0).value1, resOrderUpdate.rows1.get(0).value2, resOrderUpdate.rows1.get(0).value3, resOrderUpdate.rows1.get(0).value4, resOrderUpdate.rows1.get(0).value5);
                listener.dialog.finish();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resOrderUpdate.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The generic err_msg toast covers any parse or data failure.
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            this.listener.dialog.hideLoading();
        }
    }
}
