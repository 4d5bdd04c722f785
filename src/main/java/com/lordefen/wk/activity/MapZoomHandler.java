/*
 * Handles what == 1 by moving the map camera with CameraUpdate.c applied to the activity's
 * lastZoom, reached through localHandler; other messages are ignored.
 */
package com.lordefen.wk.activity;

import android.os.Handler;
import android.os.Message;

import com.naver.maps.map.CameraUpdate;

class MapZoomHandler extends Handler {
    final NaverMapActivity.LocalHandler localHandler;

    MapZoomHandler(NaverMapActivity.LocalHandler localHandler) {
        this.localHandler = localHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            localHandler.activity.naverMap.moveCamera(CameraUpdate.c(localHandler.activity.lastZoom));
        }
    }
}
