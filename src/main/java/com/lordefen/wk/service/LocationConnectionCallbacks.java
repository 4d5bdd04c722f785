/*
 * Runs when the Google API client built by GpsLocationManager.requestLocationUpdates connects. It
 * subscribes the shared GpsLocationManager.locationCallback to high-accuracy fused updates and
 * marks them active, so stop can remove them.
 */
package com.lordefen.wk.service;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.lordefen.wk.base.DeliveryApplication;

/**
 * Connection callbacks for the Google API client. Requests location updates once the
 * connection has been made.
 */
final class LocationConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
	
	@Override
	@SuppressLint("MissingPermission")
	public void onConnected(Bundle bundle) {
		LocationRequest request = new LocationRequest();
		request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		request.setInterval(1000L); // 1초마다
		request.setFastestInterval(1000L); // 최대 1초
		LocationServices.getFusedLocationProviderClient(DeliveryApplication.getAppContext()).requestLocationUpdates(request, GpsLocationManager.locationCallback, null);
		// Set after the request so that GpsLocationManager.removeLocationUpdates knows there is a
		// subscription to cancel.
		GpsLocationManager.locationUpdatesActive = true;
	}
	
	/**
	 * Suspension is ignored, and the active flag stays true.
	 */
	@Override
	public void onConnectionSuspended(int arg0) {
	}
}
