/*
 * Redraws the map on the web view screen when a what == 0 message arrives; other message codes are
 * ignored. The update is skipped while the activity is finishing or has no orders. While mapView
 * reports that its script has not loaded, a waiting toast is shown instead of a refresh.
 */
package com.lordefen.wk.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;

class DaumMyMapHandler extends Handler {
    final DaumMyMapWebviewActivity activity;

    DaumMyMapHandler(DaumMyMapWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            if(activity.isFinishing())return;
            if(activity.orders == null)return;
            if(activity.mapView.isJsSuccess()) {
                activity.refreshMap();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), R.string.daummap_ing, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
