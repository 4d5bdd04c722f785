/*
 * Success callback of the order clear started by IntroPermissionListener. It checks whether the
 * GPS provider is enabled to pick the next intro step, then creates the fused location client.
 */
package com.lordefen.wk.activity;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.location.LocationServices;
import com.lordefen.wk.util2.Logger2;

import io.realm.Realm;

class LocationCheckOnSuccess implements Realm.Transaction.OnSuccess {
    final IntroPermissionListener outer;

    LocationCheckOnSuccess(IntroPermissionListener outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess() {
        if (((LocationManager) this.outer.activity.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            this.outer.activity.requestAccessInfo();
        } else {
            this.outer.activity.showGpsDialog();
        }
        Logger2.error("OrderDelivery", "onSuccess deleteAll");
        // Assigned after the branch above returns, so locationClient is set whether access info
        // was requested or the GPS dialog was shown.
        this.outer.activity.locationClient = LocationServices.getFusedLocationProviderClient(this.outer.activity);
    }
}
