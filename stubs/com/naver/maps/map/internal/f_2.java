// Stand-in for the NAVER Map SDK's native-library loader (com.naver.maps.map.internal), which no
// registry serves. The SDK's native library is not here, so there is nothing to load.
package com.naver.maps.map.internal;

public final class f_2 {
    public static void a() {
    }
}
