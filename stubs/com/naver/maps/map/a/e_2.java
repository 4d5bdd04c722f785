// Stand-in for a NAVER Map SDK gesture helper (com.naver.maps.map.a), which no registry serves:
// a(...) gives the angle in degrees from the line (x2, y2)-(x3, y3) to the line (x0, y0)-(x1, y1).
package com.naver.maps.map.a;

public class e_2 {
    public static float a(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        double first = Math.atan2(y1 - y0, x1 - x0);
        double second = Math.atan2(y3 - y2, x3 - x2);
        return (float) Math.toDegrees(first - second);
    }
}
