/*
 * Receives location updates from the Play services location client and forwards only the newest
 * fix in each result to GpsLocationManager.handleLocation.
 */
package com.lordefen.wk.service;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

final class LocationUpdateCallback extends LocationCallback {

    @Override
    public void onLocationResult(LocationResult locationResult) {
        Location location = locationResult.getLastLocation();
        GpsLocationManager.handleLocation(location);
    }

}
