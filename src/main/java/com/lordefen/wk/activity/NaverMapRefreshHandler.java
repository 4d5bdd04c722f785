/*
 * Handler that, on message 0, updates NaverMyMapActivity's own-location marker and then redraws
 * its route lines.
 */
package com.lordefen.wk.activity;

import android.os.Handler;
import android.os.Message;

class NaverMapRefreshHandler extends Handler{

    final NaverMyMapActivity activity;

    NaverMapRefreshHandler(NaverMyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == 0) {
            // Each check returns early, so a message that arrives while the activity finishes, or
            // before deliveries or the map exist, is dropped.
            if(activity.isFinishing()) return;
            if(activity.deliveries == null) return;
            if(activity.naverMap == null) return;
            activity.updateMyLocationMarker();
            activity.drawRouteLines();
        }
    }
}
