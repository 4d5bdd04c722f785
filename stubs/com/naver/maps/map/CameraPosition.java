// Stand-in for the NAVER Map SDK's CameraPosition (com.naver.maps.map), which no registry
// serves: where the camera looks and at what zoom.
package com.naver.maps.map;

import com.naver.maps.geometry.LatLng;

public class CameraPosition {
    public final LatLng target;
    public final double zoom;

    public CameraPosition(LatLng target, double zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "CameraPosition{" + target + ", zoom=" + zoom + "}";
    }
}
