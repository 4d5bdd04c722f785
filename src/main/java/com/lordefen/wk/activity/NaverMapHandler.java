/*
 * On message 0, redraws the navigation map in a fixed order: the user, store and customer markers,
 * then the route and its polyline. When trackingMode is on, it then flies the camera for one
 * second to fit the user's saved position together with a second point taken from productInfo,
 * chosen by orderStatusCode. Nothing is drawn while the activity is finishing or while productInfo
 * or naverMap is null. Other message codes are ignored.
 */
package com.lordefen.wk.activity;

import android.os.Handler;
import android.os.Message;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.geometry.LatLngBounds;
import com.naver.maps.map.CameraAnimation;
import com.naver.maps.map.CameraUpdate;
import com.naver.maps.map.NaverMap;
import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.StringUtil;

class NaverMapHandler extends Handler {
    final NaverMapActivity activity;

    NaverMapHandler(NaverMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            if(activity.isFinishing())return;
            if(activity.productInfo == null)return;
            if(activity.naverMap == null)return;
            activity.showUserMarker();
            activity.showStoreMarker();
            activity.showCustomerMarker();
            activity.updateRoute(false);
            activity.drawRoutePolyline();

            // fit the camera to the user's position and the current target point
            if(activity.trackingMode) {
                // For any status other than these three codes, the second point is value2 and
                // value3. For the three codes it is value5 and value6. orderStatusCode must be
                // non-null here, or equals throws.
                if(!activity.orderStatusCode.equals("3003") &&
                        !activity.orderStatusCode.equals("6203") &&
                        !activity.orderStatusCode.equals("7203")) {
                    // The user position is whatever was last stored under MAP_USER_LAT and
                    // MAP_USER_LON in prefs.
                    LatLngBounds.Builder bounds = new LatLngBounds.Builder()
                        .include(new LatLng(StringUtil.toDouble(activity.prefs.getString("MAP_USER_LAT", "")), StringUtil.toDouble(activity.prefs.getString("MAP_USER_LON", ""))));

                    // Both coordinates must be non-empty. If either is missing, the bounds hold
                    // only the user position.
                    if (!CommonUtil.isEmpty2(activity.productInfo.value2) && !CommonUtil.isEmpty2(activity.productInfo.value3))
                        bounds.include(new LatLng(StringUtil.toDouble(activity.productInfo.value2), StringUtil.toDouble(activity.productInfo.value3)));
                    int padding = activity.getResources().getDimensionPixelSize(R.dimen.fit_bounds_padding);
                    int padding_top = activity.getResources().getDimensionPixelSize(R.dimen.fit_bounds_padding_top);
                    int padding_bottom = activity.getResources().getDimensionPixelSize(R.dimen.fit_bounds_padding_bottom);
                    NaverMap map = activity.naverMap;
                    // Left and right share one padding, while top and bottom each have their own
                    // dimension.
                    CameraUpdate cameraUpdate = CameraUpdate.fitBounds(bounds.build(), padding, padding_top, padding, padding_bottom);
                    cameraUpdate.animate(CameraAnimation.Fly, 1000);
                    map.moveCamera(cameraUpdate);
                } else {
                    LatLngBounds.Builder bounds = new LatLngBounds.Builder()
                            .include(new LatLng(StringUtil.toDouble(activity.prefs.getString("MAP_USER_LAT", "")), StringUtil.toDouble(activity.prefs.getString("MAP_USER_LON", ""))));

                    // Same as the other branch except for the coordinate pair used.
                    if (!CommonUtil.isEmpty2(activity.productInfo.value5) && !CommonUtil.isEmpty2(activity.productInfo.value6))
                        bounds.include(new LatLng(StringUtil.toDouble(activity.productInfo.value5), StringUtil.toDouble(activity.productInfo.value6)));
                    int padding = activity.getResources().getDimensionPixelSize(R.dimen.fit_bounds_padding);
                    int padding_top = activity.getResources().getDimensionPixelSize(R.dimen.fit_bounds_padding_top);
                    int padding_bottom = activity.getResources().getDimensionPixelSize(R.dimen.fit_bounds_padding_bottom);
                    NaverMap map = activity.naverMap;
                    CameraUpdate cameraUpdate = CameraUpdate.fitBounds(bounds.build(), padding, padding_top, padding, padding_bottom);
                    cameraUpdate.animate(CameraAnimation.Fly, 1000);
                    map.moveCamera(cameraUpdate);
                }
            }
        }
    }

}
