/*
 * Runs on the UI thread to apply an order-location reply to the map activity, then hides the
 * progress indicator on every path.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.LocationResponse;
import com.lordefen.wk.util2.GsonUtil;

class OrderLocationRunnable implements Runnable {
    final NaverMapResponseListener parent;
    final String response;

    OrderLocationRunnable(NaverMapResponseListener parent, String response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            LocationResponse resOrderLocation = GsonUtil.getInstance().fromJson(response, LocationResponse.class);
            // Only code "1" counts as success. Then the first element of rows1 becomes productInfo
            // before any view or marker method runs. After that, warnings, info views, the order,
            // user, store and customer markers, the route and its polyline are updated in that
            // order. Any other code shows the server's message as a short toast.
            if ("1".equals(resOrderLocation.code)) {
                // An empty rows1 throws IndexOutOfBoundsException here. The catch below swallows
                // it, so no view or marker is updated, and finally still hides progress.
                parent.activity.productInfo = resOrderLocation.rows1.get(0);
                parent.activity.showAddressWarnings();
                parent.activity.updateInfoViews();
                parent.activity.showOrderMarkers();
                parent.activity.showUserMarker();
                parent.activity.showStoreMarker();
                parent.activity.showCustomerMarker();
                parent.activity.updateRoute(true);
                parent.activity.drawRoutePolyline();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resOrderLocation.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parent.activity.hideProgress();
        }
    }
}
