// Stand-in for the NAVER Map SDK's Projection (com.naver.maps.map), which no registry serves:
// the map's scale, in metres per screen pixel, for web-Mercator tiles of 256 dp.
package com.naver.maps.map;

public class Projection {
    private static final double EARTH_CIRCUMFERENCE = 2 * Math.PI * 6378137.0;
    private final float density;

    Projection(float density) {
        this.density = density;
    }

    /** Metres per pixel at the given latitude and zoom. */
    public double b(double latitude, double zoom) {
        return EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(latitude)) / (256 * density * Math.pow(2, zoom));
    }
}
