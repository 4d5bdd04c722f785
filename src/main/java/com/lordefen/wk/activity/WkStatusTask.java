/*
 * Handles the remittance reply for RemittancePayActivity on the UI thread. Code "1" saves the six
 * values of the first rows1 row through AppUtils.saveWkData, toasts success and closes the
 * activity. Another code toasts the server message and keeps the screen open.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.WkStatusResponse;
import com.lordefen.wk.util2.GsonUtil;

class WkStatusTask implements Runnable{
    private final RemittancePayTcpListener owner;
    private final String url;
    WkStatusTask(RemittancePayTcpListener owner,String url){
        this.owner=owner;
        this.url=url;
    }
    @Override
    public void run(){
        try {
            WkStatusResponse resWkStatus = GsonUtil.getInstance().fromJson(url, WkStatusResponse.class);

            if ("1".equals(resWkStatus.code)) {
                // An empty rows1 throws before anything is saved, so nothing is stored and the
                // generic error toast is shown.
                AppUtils.saveWkData(resWkStatus.rows1.get(0).value0,resWkStatus.rows1.get(0).value1,resWkStatus.rows1.get(0).value2
                        ,resWkStatus.rows1.get(0).value3,resWkStatus.rows1.get(0).value4,resWkStatus.rows1.get(0).value5
                );
                Toast.makeText(DeliveryApplication.getAppContext(),R.string.send_cash_success_msg,Toast.LENGTH_SHORT).show();
                owner.activity.finish();
            }else{
                Toast.makeText(DeliveryApplication.getAppContext(),resWkStatus.message,Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            // Progress is hidden and isProcessing cleared on every path, matching what
            // RemittancePayTcpListener.onError does on failure.
            owner.activity.hideProgress();
            owner.activity.isProcessing=false;
        }
    }
}
