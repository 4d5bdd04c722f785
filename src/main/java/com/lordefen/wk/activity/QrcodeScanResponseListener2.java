/*
 * Handles the reply to a QrcodeScanActivity request by parsing it as a BaseResponse on the UI
 * thread. Code "1" shows a success toast and calls onRequestSucceeded. Any other code shows the
 * server message and finishes the activity. Transport errors go to AppUtils.ErrMsg. Every path
 * ends by hiding the loading indicator, including the ones that finish the activity.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;
import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util2.GsonUtil;
import com.sdsmdg.tastytoast.TastyToast;

class QrcodeScanResponseListener2 implements TcpManager.TCPListener {
    final QrcodeScanActivity activity;

    QrcodeScanResponseListener2(QrcodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final String msg) {
        // The whole handler runs on the UI thread because it shows toasts and may finish the
        // activity; msg is final so the lambda can capture it.
        activity.runOnUiThread(() -> {
            try {
                final BaseResponse resp = GsonUtil.getInstance().fromJson(msg, BaseResponse.class);
                // Only the exact string "1" is treated as success; a null code falls into the
                // failure branch.
                if ("1".equals(resp.code)) {
                    TastyToast.makeText(DeliveryApplication.getAppContext(), "성공", 1, 1);
                    activity.onRequestSucceeded();
                } else {
                    TastyToast.makeText(DeliveryApplication.getAppContext(), resp.message, 1, 3);
                    // A rejected request closes the scan screen instead of letting the user retry
                    // from it.
                    activity.finish();
                }
            } catch (Exception e) {
                // Parse errors are printed and reported with a toast. The activity stays open with
                // loading hidden.
                e.printStackTrace();
                Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
            } finally {
                // Runs after finish() as well, so the loading indicator is cleared even while the
                // activity is closing.
                activity.hideLoading();
            }
        });
    }

    @Override
    public void onError(String msg) {
        try {
            // Unlike parse failures, transport errors leave the activity open and do not finish
            // it.
            new AppUtils.ErrMsg().execute(msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.hideLoading();
        }
    }
}
