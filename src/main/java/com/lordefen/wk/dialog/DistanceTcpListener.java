/*
 * Receives the TCP result of a distance-change request and keeps the requested distance, so
 * DistanceSetRunnable can store it once the server accepts it.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class DistanceTcpListener implements TcpManager.TCPListener {
    final DistanceDialog distanceDialog;
    final int distance;

    DistanceTcpListener(DistanceDialog distanceDialog, int distance) {
        this.distanceDialog = distanceDialog;
        this.distance = distance;
    }

    @Override
    public void onResponse(String response) {
        distanceDialog.runOnUiThread(new DistanceSetRunnable(this, response));
    }

    @Override
    public void onError(String msg) {
        // Progress is hidden in finally, so it clears even if reporting the error throws.
        try {
            new AppUtils.ErrMsg().execute(msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            distanceDialog.hideProgress();
        }
    }
}
