/*
 * Shows the result of a request whose raw JSON reply OrderCompleteTcpListener3 posts to the UI
 * thread. The reply is parsed into a BaseResponse. A code of "1" shows a fixed confirmation toast,
 * and any other code shows the server's own message. The owner's progress indicator is hidden
 * afterwards in every case.
 */
package com.lordefen.wk.dialog;

import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;

class DeliveryChangeResponseRunnable implements Runnable {

    final OrderCompleteTcpListener3 listener;

    final String response;

    DeliveryChangeResponseRunnable(OrderCompleteTcpListener3 listener, String response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            final BaseResponse baseResponse = GsonUtil.getInstance().fromJson(response, BaseResponse.class);
            if ("1".equals(baseResponse.code)) {
                Toast.makeText(DeliveryApplication.getAppContext(), "배송료 변경 요청을 하였습니다.\n관리자 승인 후 배송료가 변경됩니다.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), baseResponse.message, Toast.LENGTH_SHORT).show();
            }
        } catch (final Exception e) {
            // A malformed reply, or one that parses to null, throws on the code check and is only
            // logged under the owner's log tag, so no toast appears.
            Logger2.errorWithThrowable(listener.owner.logTag, e);
        } finally {
            // Runs on the success, failure and parse-error paths alike, so the spinner never stays
            // up.
            listener.owner.hideProgress();
        }
    }
}
