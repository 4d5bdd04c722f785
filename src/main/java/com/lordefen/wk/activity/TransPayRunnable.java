/*
 * Parses a JSON reply into DeliveryRecordResponse for TransPayTcpListener and applies it to that
 * listener's activity; the finally block hides progress whatever the outcome.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.DeliveryRecordResponse;
import com.lordefen.wk.util2.GsonUtil;

class TransPayRunnable implements Runnable {
    final TransPayTcpListener owner;
    final String response;

    TransPayRunnable(TransPayTcpListener transPayTcpListener, String res) {
        owner = transPayTcpListener;
        response = res;
    }

    @Override
    public void run() {
        try{
            DeliveryRecordResponse resTransPay = GsonUtil.getInstance().fromJson(response, DeliveryRecordResponse.class);

            // Code "1" binds the first entry of rows1. Any other code shows the response message
            // and closes the activity. A parse failure or an empty rows1 throws here and is only
            // logged.
            if("1".equals(resTransPay.code)) {
                // 조회 결과 사용자가 있는 경우
                owner.activity.bindUser(resTransPay.rows1.get(0));
            } else {
                // 조회 결과 사용자가 없는 경우
                Toast.makeText(DeliveryApplication.getAppContext(), resTransPay.message, Toast.LENGTH_SHORT).show();
                owner.activity.finish();
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            // 프로그래스바 종료
            owner.activity.hideProgress();
        }
    }
}
