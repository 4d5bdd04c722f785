// Stand-in for Google Play services' LocationServices under the obfuscated name f_2 that the code
// also calls (see LocationServices).
package com.google.android.gms.location;

public final class f_2 extends LocationServices {
    private f_2() {
    }
}
