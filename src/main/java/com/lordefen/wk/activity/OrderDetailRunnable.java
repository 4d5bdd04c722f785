/*
 * Parses an order-detail reply on the posted thread and stores its first row in the activity's
 * orderDetail field when the code is "1". Other codes toast the server message. The progress
 * indicator is dismissed on every path.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.OrderDetailResponse;
import com.lordefen.wk.util2.GsonUtil;

class OrderDetailRunnable implements Runnable {
    final String request;
    final CthDirectResponseListener outer;

    OrderDetailRunnable(CthDirectResponseListener outer, String request) {
        this.outer = outer;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            OrderDetailResponse resOrderDetail =
                    GsonUtil.getInstance().fromJson(this.request, OrderDetailResponse.class);

            // Writing the constant first means a null code takes the toast branch instead of
            // throwing.
            if ("1".equals(resOrderDetail.code)) {
                // Only the first row is kept. An empty rows1 throws here and leaves orderDetail
                // unchanged.
                this.outer.activity.orderDetail = resOrderDetail.rows1.get(0);
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resOrderDetail.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.outer.activity.dismissProgress();
        }
    }
}
