// Stand-in for Google Play services' LocationRequest (com.google.android.gms.location): how often
// and how precisely the fused client asks LocationManager for fixes.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    int priority;
    long interval;

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    /** LocationManager sends no faster than the interval anyway. */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }
}
