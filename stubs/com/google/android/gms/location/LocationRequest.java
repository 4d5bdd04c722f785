// Stand-in for Google Play services' LocationRequest (com.google.android.gms.location): how often
// and how precisely the fused client (b_2) asks LocationManager for fixes.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    int priority;
    long interval;

    /** setPriority(priority). */
    public LocationRequest e(int priority) {
        this.priority = priority;
        return this;
    }

    /** setInterval(millis). */
    public LocationRequest c(long millis) {
        this.interval = millis;
        return this;
    }

    /** setFastestInterval(millis); LocationManager sends no faster than the interval anyway. */
    public LocationRequest b(long millis) {
        return this;
    }
}
