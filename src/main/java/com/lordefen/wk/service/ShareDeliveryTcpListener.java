/*
 * Gives ShareDeliveryTask access to prefs through its owner field. On error, nothing is parsed or
 * posted; the listener only sets WorkStatusController.sendable to true so later status requests
 * are not held back.
 */
package com.lordefen.wk.service;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.json.TcpManager;

/**
 * Receives the share-delivery reply and moves its handling onto WorkStatusController.handler.
 */
final class ShareDeliveryTcpListener implements TcpManager.TCPListener {
    final PreferenceHelper prefs;

    ShareDeliveryTcpListener(PreferenceHelper prefs) {
        this.prefs = prefs;
    }

    @Override
    public void onResponse(String strReceiveText) {
        WorkStatusController.handler.post(new ShareDeliveryTask(this, strReceiveText));
    }

    @Override
    public void onError(String msg) {
        try {
            WorkStatusController.sendable = true;
        } catch (Exception e) {
            WorkStatusController.sendable = true;
            e.printStackTrace();
        } finally {
            WorkStatusController.sendable = true;
        }
    }
}
