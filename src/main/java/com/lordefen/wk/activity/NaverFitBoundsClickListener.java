/*
 * Click handler that moves the Naver map camera. With two or more boundsPoints it fits them all
 * inside padded edges; otherwise it flies to the stored user location. Before the map is ready it
 * only shows a toast.
 */
package com.lordefen.wk.activity;

import android.view.View;
import android.widget.Toast;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.geometry.LatLngBounds;
import com.naver.maps.map.CameraAnimation;
import com.naver.maps.map.CameraUpdate;
import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;

class NaverFitBoundsClickListener implements View.OnClickListener{

    final NaverMyMapActivity activity;

    NaverFitBoundsClickListener(NaverMyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.naverMap != null) {
            // The builder is filled from every point up front, but it is only built in the fit
            // branch.
            LatLngBounds.Builder bounds = new LatLngBounds.Builder().include(activity.boundsPoints);
            // Left and right share one padding value, while top and bottom have their own; they
            // are passed below in left, top, right, bottom order.
            int padding = activity.getResources().getDimensionPixelSize(R.dimen.fit_bounds_padding);
            int padding_top = activity.getResources().getDimensionPixelSize(R.dimen.fit_bounds_padding_top);
            int padding_bottom = activity.getResources().getDimensionPixelSize(R.dimen.fit_bounds_padding_bottom);

            // With zero or one point, the camera moves to the stored user location at zoom 17.
            // If MAP_USER_LAT or MAP_USER_LON has not been stored yet, the camera does not move.
            if(activity.boundsPoints.size() < 2) {
                // 지점이 2개 미만이면 내 위치로 이동
                String userLat = activity.prefs.getString("MAP_USER_LAT", "");
                String userLon = activity.prefs.getString("MAP_USER_LON", "");
                if(userLat.isEmpty() || userLon.isEmpty()) {
                    return;
                }
                // The stored coordinates are text parsed with Double.parseDouble, so they must
                // hold decimal numbers such as "37.5".
                CameraUpdate cameraUpdate = CameraUpdate
                        .scrollAndZoomTo(new LatLng(Double.parseDouble(userLat),
                                Double.parseDouble(userLon)), 17);
                // Both branches fly the camera over 1000 ms.
                cameraUpdate.animate(CameraAnimation.Fly, 1000);
                activity.naverMap.moveCamera(cameraUpdate);
            } else {
                // 모든 지점이 보이도록 맞춤
                CameraUpdate cameraUpdate = CameraUpdate.fitBounds(bounds.build(), padding, padding_top, padding, padding_bottom);
                cameraUpdate.animate(CameraAnimation.Fly, 1000);
                activity.naverMap.moveCamera(cameraUpdate);
            }
        } else {
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.daummap_ing, Toast.LENGTH_SHORT).show();
        }
    }
}
