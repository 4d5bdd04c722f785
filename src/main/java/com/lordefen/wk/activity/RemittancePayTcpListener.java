/*
 * Network callback for RemittancePayActivity: replies run as WkStatusTask on the UI thread. On
 * error, after reporting through AppUtils.ErrMsg, the finally block hides progress and clears
 * isProcessing.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class RemittancePayTcpListener implements TcpManager.TCPListener{
    final RemittancePayActivity activity;
    RemittancePayTcpListener(RemittancePayActivity activity){
        this.activity=activity;
    }
    @Override
    public void onResponse(String url) {
        activity.runOnUiThread(new WkStatusTask(this,url));
    }

    @Override
    public void onError(String msg) {
        try {
            (new AppUtils.ErrMsg()).execute(msg);

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            activity.hideProgress();
            activity.isProcessing=false;
        }
    }
}
