/*
 * Processes an order update reply on the UI thread for the dialog behind an AddPaymentTcpListener.
 * On code "1" it calls disconnectVan, saves six values from the first rows1 entry, and asks
 * OrderDeliveryRepository to set the order's status to "4001" with that entry's value8. Both Realm
 * callbacks then close the dialog. Any other code shows the server message and leaves the dialog
 * open.
 */
package com.lordefen.wk.dialog;

import com.lordefen.fmcook_wk_test.R;
import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.database.OrderDeliveryRepository;
import com.lordefen.wk.response.OrderUpdateResponse;
import com.lordefen.wk.util2.GsonUtil;

import io.realm.Realm;

class OrderUpdateResponseRunnable2 implements Runnable {

    final AddPaymentTcpListener listener;

    final String response;

    OrderUpdateResponseRunnable2(AddPaymentTcpListener listener, String response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {

        try {

            final OrderUpdateResponse resOrderUpdate = GsonUtil.getInstance().fromJson(response, OrderUpdateResponse.class);
            if ("1".equals(resOrderUpdate.code)) {

                // Called before rows1 is read, so it happens even if the steps below throw.
                listener.dialog.disconnectVan();

                // Assumes rows1 has a row. If it has none, the exception is printed and reported
                // with a toast.
                AppUtils.saveWkData(resOrderUpdate.rows1.get(0).value0,resOrderUpdate.rows1.get(0).value1,resOrderUpdate.rows1.get(0).value2, resOrderUpdate.rows1.get(0).value3,resOrderUpdate.rows1.get(0).value4, resOrderUpdate.rows1.get(0).value5);
                // Both callbacks get this runnable and the parsed reply, reaching the dialog
                // through listener.listener.dialog and showing the reply's message.
                final Realm.Transaction.OnSuccess orderUpdateSuccessCallback = new OrderUpdateSuccessCallback2(this, resOrderUpdate);
                final Realm.Transaction.OnError orderUpdateErrorCallback = new OrderUpdateErrorCallback2(this, resOrderUpdate);

                // Keyed by the dialog's orderNum; "4001" is the status written for a successful
                // update.
                OrderDeliveryRepository.getInstance().updateOrderStatusAndSeq(listener.dialog.orderNum, "4001",resOrderUpdate.rows1.get(0).value8, orderUpdateSuccessCallback, orderUpdateErrorCallback);

            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resOrderUpdate.message, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Parse failures and missing rows show the generic R.string.err_msg toast rather than
            // a server message.
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            // Hides the spinner on every path, independent of when the Realm callbacks fire.
            listener.dialog.hideProgress();
        }
    }


}
