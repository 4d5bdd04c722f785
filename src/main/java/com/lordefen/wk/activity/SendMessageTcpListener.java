/*
 * Network callback for SendMessageActivity: replies are handled by SendMessageResultTask on the UI
 * thread, and errors are shown through AppUtils.ErrMsg before progress is hidden.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class SendMessageTcpListener implements TcpManager.TCPListener{
   final SendMessageActivity activity;
   SendMessageTcpListener(SendMessageActivity activity){
       this.activity=activity;
   }
    @Override
    public void onResponse(String url) {
        activity.runOnUiThread(new SendMessageResultTask(this,url));
    }

    @Override
    public void onError(String msg) {
        (new AppUtils.ErrMsg()).execute(msg);
        activity.hideProgress();
    }
}
