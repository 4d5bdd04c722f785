/*
 * Receives the reply to PaymentDialog's order update request and runs OrderUpdateResponseRunnable
 * on the UI thread. On error it reports through AppUtils.ErrMsg and hides the progress indicator,
 * even if reporting throws.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

/**
 * 주문정보 변경요청
 */
class PaymentOrderUpdateListener implements TcpManager.TCPListener {
    final PaymentDialog dialog;
    PaymentOrderUpdateListener(PaymentDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String str) {
        dialog.runOnUiThread(new OrderUpdateResponseRunnable(this, str));
    }

    @Override
    public void onError(String str) {
        try {
            new AppUtils.ErrMsg().execute(str);
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            dialog.hideProgress();
        }
    }
}
