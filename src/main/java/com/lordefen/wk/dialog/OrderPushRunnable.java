/*
 * Runs on NewOrderBigDialog's UI thread with the reply to the new-order request, passed on by
 * NewOrderTcpListener. A code "1" reply whose first row has status 2001 or 6101 is bound to the
 * dialog, and its WK data is saved. An empty row list, any other status, a different code or a
 * parse failure shows a toast and closes the dialog. Every one of those branches except the
 * exception branch also posts MenuItem(true). The progress indicator is hidden in every case.
 */
package com.lordefen.wk.dialog;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.OrderDetailResponse;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.GsonUtil;

class OrderPushRunnable implements Runnable {
    final NewOrderTcpListener outer;
    final String responseText;

    OrderPushRunnable(NewOrderTcpListener outer, String responseText) {
        this.outer = outer;
        this.responseText = responseText;
    }

    @Override
    public void run() {
        try {
            OrderDetailResponse resOrderDetail = GsonUtil.getInstance().fromJson(
                    responseText, OrderDetailResponse.class);

            if ("1".equals(resOrderDetail.code)) {

                // Checked first so that rows1.get(0) below is never reached on an empty list.
                if (resOrderDetail.rows1.size() == 0) {
                    Toast.makeText(DeliveryApplication.getAppContext(), R.string.orderpush_err_msg, Toast.LENGTH_SHORT).show();
                    MainThreadHolder.getInstance().post(new MenuItem(true));
                    outer.outer.finish();

                } else {
                    // Stored before the status check because bindOrderInfo reads it from the
                    // dialog.
                    outer.outer.orderInfo = resOrderDetail.rows1.get(0);


                    // Only these statuses can still be shown as a new order
                    if (outer.outer.orderInfo.value2.equals("2001")
                            || outer.outer.orderInfo.value2.equals("6101")) {
                        outer.outer.bindOrderInfo();

                        // Reads rows2 at index 0 after the order is already bound; if that read
                        // throws, control goes to the catch below, which closes the dialog.
                        AppUtils.saveWkData(resOrderDetail.rows2.get(0).value0, resOrderDetail.rows2.get(0).value1,
                                resOrderDetail.rows2.get(0).value2, resOrderDetail.rows2.get(0).value3, resOrderDetail.rows2.get(0).value4, resOrderDetail.rows2.get(0).value5);

                    } else {
                        Toast.makeText(DeliveryApplication.getAppContext(), R.string.orderpush_err_msg, Toast.LENGTH_SHORT).show();
                        MainThreadHolder.getInstance().post(new MenuItem(true));
                        outer.outer.finish();

                    }

                }

            } else {
                // isEmpty2 on the parsed object chooses between the generic err_msg text and the
                // server's own message; both branches then post MenuItem(true) and close the same
                // way.
                if (CommonUtil.isEmpty2(resOrderDetail)) {
                    Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
                    MainThreadHolder.getInstance().post(new MenuItem(true));
                    outer.outer.finish();

                } else {
                    Toast.makeText(DeliveryApplication.getAppContext(), resOrderDetail.message, Toast.LENGTH_SHORT).show();
                    MainThreadHolder.getInstance().post(new MenuItem(true));
                    outer.outer.finish();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // This branch shows err_msg and finishes, but unlike the other failure paths it posts
            // no MenuItem.
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
            outer.outer.finish();
        } finally {
            outer.outer.hideProgress();
        }
    }
}
