/*
 * Fused location callback for IntroActivity that forwards only the most recent fix of each
 * LocationResult batch to handleLocation.
 */
package com.lordefen.wk.activity;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

class IntroLocationCallback extends LocationCallback{
    final IntroActivity activity;
    IntroLocationCallback(IntroActivity activity){
        this.activity=activity;
    }
    @Override
    public void onLocationResult(LocationResult locationResult) {
        // getLastLocation returns null for a batch with no locations, and that null is passed on
        // unchanged.
        Location currentLocation = locationResult.getLastLocation();
        activity.handleLocation(currentLocation);
    }
}
