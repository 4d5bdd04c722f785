/*
 * Handles a payment reply on the UI thread for the PaymentDialog behind a PaymentTcpListener4. On
 * code "1" it may post a "GoOrderListStep" event and saves six values from the first rows1 entry.
 * It then asks OrderDeliveryRepository to give the order keyed by orderInfo.value0 status "4001"
 * and that entry's value8. Other codes show the server message, failures show a generic error
 * toast, and the spinner is hidden in every case.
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

import io.realm.Realm;

class PaymentResponseRunnable implements Runnable {

    final PaymentTcpListener4 listener;

    final String response;

    PaymentResponseRunnable(PaymentTcpListener4 listener, String response) {
        this.listener = listener;
        this.response = response;
    }

    public void run() {

        try {


            final OrderUpdateResponse resOrderUpdate = GsonUtil.getInstance().fromJson(response, OrderUpdateResponse.class);

            if ("1".equals(resOrderUpdate.code)) {

                // Defaults to false, so the event is posted only when the setting is on. It is
                // sent before rows1 is read, so it goes out even if the later steps throw.
                if (PrefsHelper.getInstance().getBoolean("ORDER_LIST_AUTO_CHANGE", false)) {
                    MainThreadHolder.getInstance().post(new MenuItem("GoOrderListStep", 0));
                }

                AppUtils.saveWkData(resOrderUpdate.rows1.get(0).value0,resOrderUpdate.rows1.get(0).value1,resOrderUpdate.rows1.get(0).value2, resOrderUpdate.rows1.get(0).value3,resOrderUpdate.rows1.get(0).value4, resOrderUpdate.rows1.get(0).value5);
                // The cancel callbacks receive this runnable and the parsed reply to report the
                // outcome once the local write finishes.
                final Realm.Transaction.OnSuccess orderUpdateSuccessCallback = new OrderCancelSuccessCallback(this, resOrderUpdate);
                final Realm.Transaction.OnError orderUpdateErrorCallback = new OrderCancelErrorCallback(this, resOrderUpdate);

                // orderInfo must already be set on the dialog, because its value0 is the key of
                // the stored order.
                OrderDeliveryRepository.getInstance().updateOrderStatusAndSeq(listener.dialog.orderInfo.value0, "4001", resOrderUpdate.rows1.get(0).value8,orderUpdateSuccessCallback, orderUpdateErrorCallback);


            } else {



                Toast.makeText(DeliveryApplication.getAppContext(), resOrderUpdate.message, Toast.LENGTH_SHORT).show();

            }

        } catch (Exception e) {

            e.printStackTrace();
            // An empty rows1, a bad reply or a null orderInfo all end here with the generic error
            // toast.
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();

        } finally {
            // Runs on every path so the spinner never stays up after a reply.
            listener.dialog.hideProgress();
        }
    }




}
