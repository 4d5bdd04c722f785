/*
 * Unbound service that, when the user removes the app's task, sends one EXIT request over TCP
 * through TcpManager and then stops itself.
 */
package com.lordefen.wk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;

public class UnCatchTaskService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind to this service.
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Logger2.debug("UnCatchTaskService", "onTaskRemoved - " + rootIntent);
        sendExitRequest();
        // Stops the service right after handing the request to TcpManager, without waiting for a
        // reply.
        stopSelf();
    }

    private void sendExitRequest() {
        // The service code and body are empty; only the EXIT prefix and a fresh counter value
        // identify the call.
        String CallSeq = "EXIT" + AppUtils.incrementTcpCount();
        String param = GsonUtil.getInstance().buildRequest("EXIT", "", "", CallSeq);
        TcpManager.getInstance().sendRequest(CallSeq, param, new EmptyTcpListener(this));
    }
}
