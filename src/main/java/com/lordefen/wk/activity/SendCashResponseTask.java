/*
 * Parses the send reply on the UI thread. With code "1" it saves the six values of the first row
 * through AppUtils.saveWkData, toasts success and closes the screen. Any other code toasts the
 * server message.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.WkStatusResponse;
import com.lordefen.wk.util2.GsonUtil;

class SendCashResponseTask implements Runnable {
    final RemittanceSendTcpListener parent;
    final String response;

    SendCashResponseTask(RemittanceSendTcpListener p, final String resp) {
        parent = p;
        response = resp;
    }

    @Override
    public void run() {
        try {
            WkStatusResponse result = GsonUtil.getInstance().fromJson(response, WkStatusResponse.class);
            if ("1".equals(result.code)) {
                // Code "1" with an empty rows1 throws IndexOutOfBoundsException, which shows the
                // generic error and keeps the screen open.
                AppUtils.saveWkData(result.rows1.get(0).value0, result.rows1.get(0).value1, result.rows1.get(0).value2, result.rows1.get(0).value3, result.rows1.get(0).value4, result.rows1.get(0).value5);
                Toast.makeText(DeliveryApplication.getAppContext(), R.string.send_cash_success_msg, Toast.LENGTH_SHORT).show();
                parent.activity.finish();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), result.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            // Runs after finish as well, so progress is hidden and processing cleared on every
            // path.
            parent.activity.hideProgress();
            parent.activity.processing = false;
        }
    }

}
