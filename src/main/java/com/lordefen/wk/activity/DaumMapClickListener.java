/*
 * Click handler that draws the map markers once the activity's map bridge reports its JavaScript
 * is ready, and otherwise only shows a short toast.
 */
package com.lordefen.wk.activity;

import android.view.View;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;

class DaumMapClickListener implements View.OnClickListener {

    private final DaumMapWebViewActivity activity;

    /**
     * Create method
     * @param activity activity
     */
    DaumMapClickListener(DaumMapWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The bridge flag gates drawing, so a click before the page script has loaded never calls
        // drawMarkers.
        if (activity.mapBridge.isJsSuccess()) {
            activity.drawMarkers();

        } else {
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.daummap_ing, Toast.LENGTH_SHORT).show();
        }
    }
}
