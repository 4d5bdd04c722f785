/*
 * Runs on the UI thread to handle a reply passed on by RealMessageTcpListener: it parses the JSON
 * into a BaseResponse, shows a fixed toast on success or the server message otherwise, and
 * finishes the activity in both cases.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;

class RealMessageResponseTask implements Runnable {
    final RealMessageTcpListener listener;
    final String response;

    RealMessageResponseTask(RealMessageTcpListener listener, String response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            BaseResponse resp = GsonUtil.getInstance().fromJson(response, BaseResponse.class);
            // Code "1" means success; any other code still closes the activity after showing
            // resp.message.
            if ("1".equals(resp.code)) {
                Toast.makeText(DeliveryApplication.getAppContext(), "답변 완료 하였습니다.", Toast.LENGTH_SHORT).show();
                listener.activity.finish();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resp.message, Toast.LENGTH_SHORT)
                        .show();
                listener.activity.finish();
            }
        } catch (Exception e) {
            // On a parse failure the activity stays open; the error is logged under the activity's
            // logTag and a generic error toast is shown.
            Logger2.errorWithThrowable(listener.activity.logTag, e);
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        }
    }
}
