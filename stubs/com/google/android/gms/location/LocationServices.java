// Stand-in for Google Play services' LocationServices (com.google.android.gms.location): the
// served one needs Google Play on the device. Hands out the fused location client (b_2), which
// here runs on Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public class LocationServices {
    /** API. */
    public static final Api c = new Api("LocationServices.API");

    LocationServices() {
    }

    /** getFusedLocationProviderClient(context). */
    public static b_2 a(Context context) {
        return new b_2(context);
    }
}
