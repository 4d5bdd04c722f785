/*
 * Network callback for NiceResultActivity that runs OrderUpdateTask on the UI thread for each
 * reply. On error it shows the message through AppUtils.ErrMsg and then hides progress.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class NiceResultTcpListener implements TcpManager.TCPListener{
    final NiceResultActivity activity;
    NiceResultTcpListener(NiceResultActivity activity){
        this.activity=activity;
    }
    @Override
    public void onResponse(String msg) {

        activity.runOnUiThread(new OrderUpdateTask(this,msg));
    }

    @Override
    public void onError(String msg) {
        (new AppUtils.ErrMsg()).execute(msg);
        activity.hideProgress();
    }
}
