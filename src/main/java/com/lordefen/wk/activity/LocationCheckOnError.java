/*
 * Error callback of the order clear started by IntroPermissionListener. It continues startup the
 * same way LocationCheckOnSuccess does, and only the logged text differs.
 */
package com.lordefen.wk.activity;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.location.LocationServices;
import com.lordefen.wk.util2.Logger2;

import io.realm.Realm;

class LocationCheckOnError implements Realm.Transaction.OnError {
    final IntroPermissionListener outer;

    LocationCheckOnError(IntroPermissionListener outer) {
        this.outer = outer;
    }

    @Override
    public void onError(Throwable error) {
        // If the GPS provider is enabled, access info is requested; otherwise the GPS dialog is
        // shown.
        if (((LocationManager) this.outer.activity.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            this.outer.activity.requestAccessInfo();
        } else {
            this.outer.activity.showGpsDialog();
        }
        Logger2.error("OrderDelivery", "onError deleteAll");
        // locationClient is assigned after the branch above has returned, so it is set whichever
        // step ran.
        this.outer.activity.locationClient = LocationServices.getFusedLocationProviderClient(this.outer.activity);
    }
}
