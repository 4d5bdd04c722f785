/*
 * Click listener that asks the map activity to update its route, passing true, once the activity's
 * naverMap field is set; while that field is null the tap only shows a short toast.
 */
package com.lordefen.wk.activity;

import android.view.View;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;

class NaverMapToggleListener implements View.OnClickListener {

    private final NaverMapActivity activity;

    NaverMapToggleListener(final NaverMapActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        if (null != activity.naverMap) {
            activity.updateRoute(true);
        } else {
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.daummap_ing, Toast.LENGTH_SHORT).show();
        }
    }
}
