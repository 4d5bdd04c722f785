/*
 * Listener for message-list fetches over TCP. A response is posted to the given Handler as a
 * RealMessageSyncTask, which reads the account and preferences held here. An error only requests
 * the next fetch and logs.
 */
package com.lordefen.wk.service;

import android.os.Handler;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.Logger2;

class TcpResponseHandler implements TcpManager.TCPListener {

    final MessageSyncManager.LocalTcp owner;
    final Handler handler;
    final String account;
    final PreferenceHelper preferences;

    TcpResponseHandler(MessageSyncManager.LocalTcp owner, Handler handler, String account, PreferenceHelper preferences) {
        this.owner = owner;
        this.handler = handler;
        this.account = account;
        this.preferences = preferences;
    }

    @Override
    public void onResponse(String response) {
        // Parsing and Realm work therefore run on the handler's thread rather than on the thread
        // that delivered the response.
        handler.post(new RealMessageSyncTask(this, response));
    }

    @Override
    public void onError(String msg) {
        // No task is posted on error, so the next fetch is scheduled here. Otherwise message sync
        // would stop.
        MessageSyncManager.handler.scheduleMessageList(false);
        Logger2.error(MessageSyncManager.tag, msg);
    }
}
