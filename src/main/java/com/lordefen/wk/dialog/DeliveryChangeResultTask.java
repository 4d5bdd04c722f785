/*
 * Reports the outcome of a delivery-fee change request on the UI thread. Code "1" shows a fixed
 * notice that the request awaits admin approval; any other code shows the server message.
 */
package com.lordefen.wk.dialog;

import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;

class DeliveryChangeResultTask implements Runnable {
    final PaymentTcpListener2 owner;
    final String response;

    DeliveryChangeResultTask(PaymentTcpListener2 owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    public void run() {
        try {
            BaseResponse result = GsonUtil.getInstance().fromJson(response, BaseResponse.class);
            if("1".equals(result.code)) {
                Toast.makeText(DeliveryApplication.getAppContext(), "배송료 변경 요청을 하였습니다.\n관리자 승인 후 배송료가 변경됩니다.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), result.message, Toast.LENGTH_SHORT).show();
            }
        } catch(Exception e) {
            // Parse failures are logged under the dialog's logTag, and the finally block still
            // closes loading.
            Logger2.errorWithThrowable(owner.dialog.logTag, e);
        } finally {
            owner.dialog.dismissLoading();
        }
    }
}
