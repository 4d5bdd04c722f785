package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.WkStatusResponse;
import com.lordefen.wk.util2.GsonUtil;

/**
 * Applies the main screen's work status reply on the UI thread.
 */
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
                // 0004는 0001로 저장
                if(owner.response.equals("0004")) {
                    owner.session.putString("WK_ATTEND_CD", "0001");
                } else {
                    owner.session.putString("WK_ATTEND_CD", owner.response);
                }

                // rows1 needs at least one row. If it is empty, the throw is caught after
                // WK_ATTEND_CD has already been saved.
                AppUtils.saveWkData(
                        resWkStatus.rows1.get(0).value0,
                        resWkStatus.rows1.get(0).value1,
                        resWkStatus.rows1.get(0).value2,
                        resWkStatus.rows1.get(0).value3,
                        resWkStatus.rows1.get(0).value4,
                        resWkStatus.rows1.get(0).value5
                );
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resWkStatus.message, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Failures are only printed; no message is shown.
            e.printStackTrace();
        }
    }
}
