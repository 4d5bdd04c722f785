/*
 * Handles the payment-completion reply for PaymentDialog on the UI thread. On code "1" it may post
 * a GoOrderListStep event, saves six values from the first result row, then asks
 * OrderDeliveryRepository to set the order's status to "4001" with the row's value8, leaving
 * follow-up to two callbacks. Other codes and exceptions toast a message and call
 * refreshPaymentButtons so payment can be retried, and hideLoading runs in finally.
 */
package com.lordefen.wk.dialog;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.OrderDeliveryRepository;
import com.lordefen.wk.response.OrderUpdateResponse;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util2.GsonUtil;

class OrderUpdateRunnable implements Runnable {
    final String response;
    final PaymentTcpListener5 listener;
    OrderUpdateRunnable(PaymentTcpListener5 listener, String response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            OrderUpdateResponse resOrderUpdate;
            resOrderUpdate = GsonUtil.getInstance().fromJson(response, com.lordefen.wk.response.OrderUpdateResponse.class);
            if ("1".equals(resOrderUpdate.code)) {
                // The jump to the order list happens only when the ORDER_LIST_AUTO_CHANGE
                // preference is true; it reads as false when unset.
                if (PrefsHelper.getInstance().getBoolean("ORDER_LIST_AUTO_CHANGE", false)) {
                    MainThreadHolder.getInstance().post(new MenuItem("GoOrderListStep", 0));
                }
                // Only rows1.get(0) is used; a null or empty list throws into the catch, where
                // err_msg is shown and the payment buttons are refreshed.
                AppUtils.saveWkData(resOrderUpdate.rows1.get(0).value0, resOrderUpdate.rows1.get(0).value1, resOrderUpdate.rows1.get(0).value2, resOrderUpdate.rows1.get(0).value3, resOrderUpdate.rows1.get(0).value4, resOrderUpdate.rows1.get(0).value5);
                // The update is keyed by the dialog's orderInfo.value0, and both callbacks receive
                // this runnable and the parsed response; hideLoading in finally runs once this
                // call returns, whether or not a callback has fired yet.
                OrderDeliveryRepository.getInstance().updateOrderStatusAndSeq(listener.dialog.orderInfo.value0, "4001", resOrderUpdate.rows1.get(0).value8,
                        new OrderUpdateSuccessCallbackB(this, resOrderUpdate),
                        new OrderUpdateErrorCallbackB(this, resOrderUpdate));
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resOrderUpdate.message, Toast.LENGTH_SHORT).show();
                // Refreshing the payment buttons after a server-side failure lets the user try the
                // payment again.
                listener.dialog.refreshPaymentButtons();
            }
        } catch (Exception e) {
            // In this catch the exception is not printed; only err_msg is shown before the buttons
            // are refreshed.
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
            listener.dialog.refreshPaymentButtons();
        } finally {
            listener.dialog.hideLoading();
        }
    }
}
