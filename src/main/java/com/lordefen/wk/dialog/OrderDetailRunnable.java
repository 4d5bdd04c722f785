/*
 * Runnable that parses an order-detail JSON reply for the dialog held by PaymentRequestListener
 * and decides whether that dialog keeps showing the order. With code "1" and status 3003, 6203 or
 * 7203, it binds the view, saves the WK data from rows2 and keeps rows3 as vanList. Any other
 * status is written to OrderDeliveryRepository, whose success and error callbacks both close the
 * dialog. A code other than "1" shows the server message and closes the dialog right away.
 */
package com.lordefen.wk.dialog;

import android.widget.Toast;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.OrderDeliveryRepository;
import com.lordefen.wk.response.OrderDetailResponse;
import com.lordefen.wk.util2.GsonUtil;

class OrderDetailRunnable implements Runnable {
    final PaymentRequestListener outer;
    /**
     * Holds the reply text, which run parses whole as JSON.
     */
    final String orderNo;

    OrderDetailRunnable( PaymentRequestListener outer, String orderNo) {
        this.outer = outer;
        this.orderNo = orderNo;
    }

    @Override
    public void run() {
        try {
            OrderDetailResponse resOrderDetail = GsonUtil.getInstance().fromJson(
                    orderNo, OrderDetailResponse.class);

            if ("1".equals(resOrderDetail.code)) {
                // Assigned before the status check so that the repository update below can read
                // its value0 and value2.
                outer.dialog.orderInfo = resOrderDetail.rows1.get(0);

                // These statuses keep the dialog open; any other status is stored locally
                if (resOrderDetail.rows1.get(0).value2.equals("3003")
                        || resOrderDetail.rows1.get(0).value2.equals("6203")
                        || resOrderDetail.rows1.get(0).value2.equals("7203")) {
                    outer.dialog.bindOrderView();
                    AppUtils.saveWkData(resOrderDetail.rows2.get(0).value0, resOrderDetail.rows2.get(0).value1,
                            resOrderDetail.rows2.get(0).value2, resOrderDetail.rows2.get(0).value3, resOrderDetail.rows2.get(0).value4, resOrderDetail.rows2.get(0).value5);
                    outer.dialog.vanList = resOrderDetail.rows3;

                } else {
                    OrderDeliveryRepository.getInstance().updateOrderStatus(outer.dialog.orderInfo.value0, outer.dialog.orderInfo.value2
                            , new TransactionSuccessListener(this), new TransactionErrorListener(this));

                }
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resOrderDetail.message, Toast.LENGTH_SHORT).show();
                outer.dialog.finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the progress is hidden on every path, including a parse failure
            // that is only printed.
            outer.dialog.hideProgress();
        }
    }
}
