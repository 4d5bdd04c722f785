/*
 * Handles message 0 for the map screen. While the activity is still open and has an order
 * location, it draws the markers if the page's script bridge reports success; otherwise it shows a
 * short in-progress toast.
 */
package com.lordefen.wk.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;

class DaumMapHandler extends Handler {

    final DaumMapWebViewActivity activity;

    DaumMapHandler(DaumMapWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        if (!this.activity.isFinishing() && this.activity.orderLocation != null) {
            if (this.activity.mapBridge.isJsSuccess()) {
                this.activity.drawMarkers();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), R.string.daummap_ing, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
