/*
 * Handler for TcpConnectionManager.LocalHandler: a message whose what is 1 calls the shared static
 * tcp.send(), and any other message is ignored.
 */
package com.lordefen.wk.service;

import android.os.Handler;
import android.os.Message;

class LocalHandlerMessenger
extends Handler {
    final TcpConnectionManager.LocalHandler owner;

    LocalHandlerMessenger(TcpConnectionManager.LocalHandler owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            TcpConnectionManager.tcp.send();
        }
    }
}
