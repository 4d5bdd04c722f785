// Stand-in for Google Play services' LocationCallback (com.google.android.gms.location); see d_2.
package com.google.android.gms.location;

public abstract class LocationCallback extends d_2 {
}
