package com.lordefen.wk.dialog;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.OrderUpdateResponse;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;
import com.lordefen.wk.util2.GsonUtil;

/**
 * Handles the final order-complete reply on the UI thread. On success it saves the wkData values
 * and finishes the dialog.
 */
class OrderCompleteFinishRunnable implements Runnable {
    final String response;
    final OrderCompleteFinishTcpListener listener;
    OrderCompleteFinishRunnable(OrderCompleteFinishTcpListener listener, String response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            OrderUpdateResponse resOrderUpdate;
            resOrderUpdate = GsonUtil.getInstance().fromJson(response, com.lordefen.wk.response.OrderUpdateResponse.class);
            // Code "1" toasts and posts a MenuItem event before reading data.get(0). An empty list
            // throws there, skips finish(), and keeps the dialog open.
            if ("1".equals(resOrderUpdate.code)) {
                Toast.makeText(DeliveryApplication.getAppContext(), R.string.ok_msg, Toast.LENGTH_SHORT).show();
                MainThreadHolder.getInstance().post(new MenuItem(true));
                AppUtils.saveWkData(
                        resOrderUpdate.data.get(0).wkData1,
                        resOrderUpdate.data.get(0).wkData2,
                        resOrderUpdate.data.get(0).wkData3,
                        resOrderUpdate.data.get(0).wkData4,
                        resOrderUpdate.data.get(0).wkData5,
                        resOrderUpdate.data.get(0).wkData6
                );
                this.listener.dialog.finish();
            } else {
                // Any other code shows the server message and keeps the dialog open.
                Toast.makeText(DeliveryApplication.getAppContext(), resOrderUpdate.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Hides loading on every path.
            this.listener.dialog.hideLoading();
        }
    }
}
