package com.lordefen.wk.activity;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.json.TcpManager;

/**
 * Network callback for MainActivity that passes each reply, with the shared PreferenceHelper, to
 * DvryGroupResponseTask on the UI thread; on error it only sets isFirstLoad to true.
 */
class MainTcpListener implements TcpManager.TCPListener{
    final MainActivity activity;
    final PreferenceHelper client;
    MainTcpListener(MainActivity activity, PreferenceHelper client){
        this.activity=activity;
        this.client=client;
    }
    @Override
    public void onResponse(String url) {
        activity.runOnUiThread(new DvryGroupResponseTask(this,url));
    }

    @Override
    public void onError(String msg) {
        activity.isFirstLoad=true;
    }
}
