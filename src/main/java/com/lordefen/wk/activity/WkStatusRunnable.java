/*
 * Handles the status reply after a QR scan. On code "1" it may record a blind timestamp, may post
 * a switch to the order list, saves the worker data from the first row, and starts an asynchronous
 * update of the scanned order's status. Its success and error callbacks show the dialog and cancel
 * the activity. On any other code, or on a parse failure, it posts a MenuItem(true) event and
 * shows a toast, and a non-"1" code also finishes the activity. The progress indicator is
 * dismissed before the asynchronous update completes.
 */
package com.lordefen.wk.activity;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.OrderDeliveryRepository;
import com.lordefen.wk.response.WkStatusResponse;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util2.GsonUtil;
import com.sdsmdg.tastytoast.TastyToast;

class WkStatusRunnable implements Runnable {
    final String request;
    final QrcodeScanResponseListener outer;

    WkStatusRunnable(QrcodeScanResponseListener outer, String request) {
        this.outer = outer;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            WkStatusResponse resWkStatus =
                    GsonUtil.getInstance().fromJson(this.request, WkStatusResponse.class);

            if ("1".equals(resWkStatus.code)) {

                // The time is recorded only when the blind check is on (the default is "Y") and
                // WK_LIST_CTL_TIME has been set to a non-zero value.
                if (PrefsHelper.getInstance().getString("CTH_WK_BLIND_CHECK", "Y").equals("Y") && PrefsHelper.getInstance().getLong("WK_LIST_CTL_TIME", 0L) != 0L) {
                    PrefsHelper.getInstance().putLong4("CTH_WK_BLIND_TIME", System.currentTimeMillis());
                }

                if (PrefsHelper.getInstance().getBoolean("ORDER_LIST_AUTO_CHANGE", false)) {
                    // Posted only when automatic switching of the order list is enabled, and it
                    // asks to go to list step 2.
                    MainThreadHolder.getInstance().post(new MenuItem("GoOrderListStep", 2));
                }

                // Saves the first six values of the first row. An empty rows1 throws here and
                // leads to the catch below.
                AppUtils.saveWkData(resWkStatus.rows1.get(0).value0, resWkStatus.rows1.get(0).value1, resWkStatus.rows1.get(0).value2, resWkStatus.rows1.get(0).value3,
                        resWkStatus.rows1.get(0).value4, resWkStatus.rows1.get(0).value5);

                // Sets the order identified by the scanned payload to status "3003" with sequence
                // value8. The dialog and cancel run in whichever callback fires later.
                OrderDeliveryRepository.getInstance().updateOrderStatusAndSeq(this.outer.payload, "3003", resWkStatus.rows1.get(0).value8, new WkStatusSuccessCallback(this, resWkStatus), new WkStatusErrorCallback(this, resWkStatus));


            } else {
                // Any code other than "1" posts the event, shows the server message and closes the
                // scan activity.
                MainThreadHolder.getInstance().post(new MenuItem(true));
                TastyToast.makeText(DeliveryApplication.getAppContext(), resWkStatus.message, 1, 3);
                this.outer.activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure posts the same event and shows the generic error, but the activity
            // stays open.
            MainThreadHolder.getInstance().post(new MenuItem(true));
            TastyToast.makeText(DeliveryApplication.getAppContext(), DeliveryApplication.getAppContext().getString(R.string.err_msg), 1, 3);
        } finally {
            this.outer.activity.dismissProgress();
        }
    }
}
