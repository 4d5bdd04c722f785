/*
 * Reacts to the result of a TCP request by rescheduling TcpConnectionManager's shared handler with
 * the plain one-second delay. It does this on success and on failure alike; a failure also writes
 * a debug log line first.
 */
package com.lordefen.wk.service;

import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.Logger2;

class LocalTcpListener implements TcpManager.TCPListener {

    final TcpConnectionManager.LocalTcp owner;

    LocalTcpListener(TcpConnectionManager.LocalTcp owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        TcpConnectionManager.handler.schedule(false);
    }

    @Override
    public void onError(String msg) {
        Logger2.debug(TcpConnectionManager.TAG, "putConnInfo fail");
        TcpConnectionManager.handler.schedule(false);
    }

}
