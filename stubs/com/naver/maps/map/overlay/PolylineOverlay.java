// Stand-in for the NAVER Map SDK's PolylineOverlay (com.naver.maps.map.overlay), which no
// registry serves: keeps the line's points and colour; the width only changes how it is drawn.
package com.naver.maps.map.overlay;

import com.naver.maps.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOverlay extends Overlay {
    private List<LatLng> coords = new ArrayList<>();
    private int color;

    public void setCoords(List<LatLng> coords) {
        this.coords = new ArrayList<>(coords);
    }

    public List<LatLng> getCoords() {
        return coords;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setWidth(int width) {
    }
}
