// Stand-in for the NAVER Map SDK's logger (com.naver.maps.map.log), which no registry serves:
// writes to the device log.
package com.naver.maps.map.log;

import android.util.Log;

public final class c_2 {
    public static void d(String message) {
        Log.w("NaverMap", message);
    }
}
