/*
 * Network callback for ManageAuthTelActivity: replies go to SmsAuthTask on the UI thread. Errors
 * are reported through AppUtils.ErrMsg, and the finally block hides progress even if that report
 * throws.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class ManageAuthTelTcpListener implements TcpManager.TCPListener{
    final ManageAuthTelActivity activity;

    ManageAuthTelTcpListener(ManageAuthTelActivity activity){
        this.activity=activity;

    }
    @Override
    public void onResponse(String response) {
        activity.runOnUiThread(new SmsAuthTask(this,response));
    }

    @Override
    public void onError(String msg) {
        try {
            (new AppUtils.ErrMsg()).execute(msg);
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            activity.hideProgress();
        }
    }
}
