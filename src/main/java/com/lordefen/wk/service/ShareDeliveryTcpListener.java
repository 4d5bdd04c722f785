package com.lordefen.wk.service;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.json.TcpManager;

/**
 * Receives the share-delivery reply and moves its handling onto SyncService.handler.
 */
final class ShareDeliveryTcpListener implements TcpManager.TCPListener {
    final PreferenceHelper prefs;

    ShareDeliveryTcpListener(PreferenceHelper prefs) {
        this.prefs = prefs;
    }

    @Override
    public void onResponse(String strReceiveText) {
        SyncService.handler.post(new ShareDeliveryTask(this, strReceiveText));
    }

    /**
     * On error, sendable is only set back to true, so RepeatingSyncTask can send its next status
     * request.
     */
    @Override
    public void onError(String msg) {
        try {
            SyncService.sendable = true;
        } catch (Exception e) {
            SyncService.sendable = true;
            e.printStackTrace();
        } finally {
            SyncService.sendable = true;
        }
    }
}
