// Stand-in for Google Play services' LocationCallback (com.google.android.gms.location). The fused
// client calls onLocationResult with each fix.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
