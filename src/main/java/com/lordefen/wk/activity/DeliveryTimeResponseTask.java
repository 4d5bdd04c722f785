/*
 * Runs on the UI thread to parse the reply to a delivery-time change. With code "1" it records the
 * requested minutes, toasts the arrival minutes, highlights the matching button and shows the
 * server's value. Any other code toasts the server message.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util2.GsonUtil;

class DeliveryTimeResponseTask implements Runnable {
    final CthDeliveryTcpListener parent;
    final String response;

    DeliveryTimeResponseTask(CthDeliveryTcpListener p, final String resp) {
        parent = p;
        response = resp;
    }

    @Override
    public void run() {
        try {
            BaseResponse result = GsonUtil.getInstance().fromJson(response, BaseResponse.class);
            if ("1".equals(result.code)) {
                parent.activity.selectedArrTime = parent.response;
                if (parent.pref.getBoolean("ADD_DELAY_TIME_YN", false)) {
                    int dvryDelayTime = parent.pref.getInt("DVRY_DELAY_TIME", 0);
                    // Example: a request of "15" with ADD_DELAY_TIME_YN true and DVRY_DELAY_TIME 5
                    // toasts 20. A non-numeric request throws here, after selectedArrTime is set,
                    // and skips the highlight and display.
                    int totalTime = Integer.parseInt(parent.response) + dvryDelayTime;
                    Toast.makeText(DeliveryApplication.getAppContext(), totalTime + "분 후 도착 변경완료", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(DeliveryApplication.getAppContext(), parent.response + "분 후 도착 변경완료", Toast.LENGTH_SHORT).show();
                }
                parent.activity.highlightArrTimeButton(parent.response);
                parent.activity.showArrivalTime(result.value);
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), result.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so progress is hidden after a parse failure as well.
            parent.activity.hideProgress();
        }
    }

}
