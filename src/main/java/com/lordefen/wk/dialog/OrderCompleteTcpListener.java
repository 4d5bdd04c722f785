/*
 * Receives the TcpManager reply for OrderCompleteDialog. A response is handed to
 * OrderDetailResponseRunnable2 on the UI thread. An error message is passed to AppUtils.ErrMsg,
 * and the dialog closes.
 */
package com.lordefen.wk.dialog;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.json.TcpManager;

class OrderCompleteTcpListener implements TcpManager.TCPListener {
    final OrderCompleteDialog dialog;

    OrderCompleteTcpListener(final OrderCompleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        this.dialog.runOnUiThread(new OrderDetailResponseRunnable2(this, response));
    }

    @Override
    public void onError(String msg) {
        try {
            new AppUtils.ErrMsg().execute(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            this.dialog.hideProgress();
            this.dialog.finish();
        }
    }
}
