// Stand-in for Google Play services' LocationCallback (com.google.android.gms.location) under
// the obfuscated name d_2 that the code calls; LocationCallback is the same type under its own
// name. The fused client (b_2) calls onLocationResult with each fix.
package com.google.android.gms.location;

public abstract class d_2 {
    public void onLocationResult(LocationResult locationResult) {
    }
}
