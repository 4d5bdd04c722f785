/*
 * Handles the work status reply for MainActivity on the UI thread. On code "1" it stores the
 * status code the listener was built with as WK_ATTEND_CD, then saves the first row's six values
 * through AppUtils.saveWkData; otherwise it shows the server message.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.OrderSummary;
import com.lordefen.wk.response.WkStatusResponse;
import com.lordefen.wk.util2.GsonUtil;

class MainWkStatusResponseTask implements Runnable {

    final String response;
    final MainWkStatusTcpListener owner;

    MainWkStatusResponseTask(MainWkStatusTcpListener owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            WkStatusResponse resWkStatus = GsonUtil.getInstance().fromJson(response, WkStatusResponse.class);

            if("1".equals(resWkStatus.code)) {
                // rows1 needs at least one row. If it is empty, the throw is caught before
                // WK_ATTEND_CD is saved.
                OrderSummary row = resWkStatus.rows1.get(0);

                // 0004는 0001로 저장
                if(owner.response.equals("0004")) {
                    owner.session.putString("WK_ATTEND_CD", "0001");
                } else {
                    // owner.response is the code handed to the listener at creation, not the reply
                    // text this task parses.
                    owner.session.putString("WK_ATTEND_CD", owner.response);
                }

                AppUtils.saveWkData(
                        row.value0,
                        row.value1,
                        row.value2,
                        row.value3,
                        row.value4,
                        row.value5
                );
            } else {
                // Nothing is stored when the code is not "1".
                Toast.makeText(DeliveryApplication.getAppContext(), resWkStatus.message, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Failures are only printed and no message is shown; WK_ATTEND_CD stays saved if
            // saveWkData is the step that throws.
            e.printStackTrace();
        }
    }
}
