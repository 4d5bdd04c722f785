/*
 * Turns a WkStatusResponse JSON reply into screen actions. On code 1 it stores six values from the
 * first result row, confirms with a toast, posts a MenuItem(true) event and closes the activity.
 * Any other code shows the server's message. In every outcome, including a parse failure, progress
 * is hidden and the activity's processing flag is cleared.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.WkStatusResponse;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;
import com.lordefen.wk.util2.GsonUtil;

class TransPayResultRunnable implements Runnable {

    final TransPayTcpListener2 owner;
    final String payload;

    TransPayResultRunnable(TransPayTcpListener2 owner, String payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        WkStatusResponse resWkStatus;
        try {
            resWkStatus = GsonUtil.getInstance().fromJson(this.payload, WkStatusResponse.class);
            if ("1".equals(resWkStatus.code)) {
                // An empty rows1 list throws here and ends in the generic error toast instead of a
                // save.
                AppUtils.saveWkData(resWkStatus.rows1.get(0).value1, resWkStatus.rows1.get(0).value2, resWkStatus.rows1.get(0).value3, resWkStatus.rows1.get(0).value4, resWkStatus.rows1.get(0).value5, resWkStatus.rows1.get(0).value6);
                Toast.makeText(DeliveryApplication.getAppContext(), R.string.trans_pay_success_msg, Toast.LENGTH_LONG).show();
                MainThreadHolder.getInstance().post(new MenuItem(true));
                this.owner.activity.finish();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resWkStatus.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            this.owner.activity.hideProgress();
            // Cleared in finally, so the flag is reset after success, a server error or an
            // exception alike.
            this.owner.activity.processing = false;
        }
    }
}
