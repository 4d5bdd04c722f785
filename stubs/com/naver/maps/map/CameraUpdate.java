// Stand-in for the NAVER Map SDK's CameraUpdate (com.naver.maps.map), which no registry serves:
// keeps the move the code asks for (a zoom, a point and zoom, or bounds to fit with padding);
// NaverMap.moveCamera applies it.
package com.naver.maps.map;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.geometry.LatLngBounds;

public class CameraUpdate {
    final LatLng target;
    /** NaN: the zoom stays. */
    final double zoom;
    final LatLngBounds bounds;
    final int[] padding;
    CameraAnimation animation;

    private CameraUpdate(LatLng target, double zoom, LatLngBounds bounds, int[] padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** zoomTo(zoom). */
    public static CameraUpdate c(double zoom) {
        return new CameraUpdate(null, zoom, null, null);
    }

    public static CameraUpdate scrollAndZoomTo(LatLng target, double zoom) {
        return new CameraUpdate(target, zoom, null, null);
    }

    public static CameraUpdate fitBounds(LatLngBounds bounds, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        return new CameraUpdate(null, Double.NaN, bounds, new int[] { paddingLeft, paddingTop, paddingRight, paddingBottom });
    }

    /** fitBounds(bounds, left, top, right, bottom) under its other name. */
    public static CameraUpdate a(LatLngBounds bounds, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        return fitBounds(bounds, paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public CameraUpdate animate(CameraAnimation animation, long duration) {
        this.animation = animation;
        return this;
    }
}
