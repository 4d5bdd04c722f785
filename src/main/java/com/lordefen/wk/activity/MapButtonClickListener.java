/*
 * Handles the map refresh button. The map is reloaded only after its web view reports that the
 * JavaScript map loaded successfully. Before that, a short toast from string resources is shown
 * instead, using the application context rather than the activity.
 */
package com.lordefen.wk.activity;

import android.view.View;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;

class MapButtonClickListener implements View.OnClickListener {
    final DaumMyMapWebviewActivity activity;

    MapButtonClickListener(DaumMyMapWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.mapView.isJsSuccess()) {
            activity.refreshMap();
        } else
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.daummap_ing, Toast.LENGTH_SHORT).show();
    }
}
