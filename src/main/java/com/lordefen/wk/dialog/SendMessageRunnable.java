/*
 * Runs on PaymentDialog's UI thread with the reply text that PaymentTcpListener3 received. Code
 * "1" shows a fixed success toast, and any other code shows the server's message. A parse failure
 * is only logged under the dialog's logTag, and the progress indicator is hidden in every case.
 */
package com.lordefen.wk.dialog;

import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;

class SendMessageRunnable implements Runnable {
    final com.lordefen.wk.dialog.PaymentTcpListener3 outer;
    final String responseText;

    SendMessageRunnable(com.lordefen.wk.dialog.PaymentTcpListener3 outer, String responseText) {
        this.outer = outer;
        this.responseText = responseText;
    }

    @Override
    public void run() {
        try {
            BaseResponse resBase = GsonUtil.getInstance().fromJson(
                    responseText, BaseResponse.class);

            if ("1".equals(resBase.code)) {
                Toast.makeText(DeliveryApplication.getAppContext(), "메세지를 전송하였습니다.", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resBase.message, Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(outer.paymentDialog.logTag, e);
        } finally {
            outer.paymentDialog.hideProgress();
        }
    }
}
