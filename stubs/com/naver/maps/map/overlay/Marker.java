// Stand-in for the NAVER Map SDK's Marker (com.naver.maps.map.overlay), which no registry serves:
// keeps its icon and caption text, and knows the info window open on it (j()). The position,
// caption colour, halo, alignment and perspective only change how it would be drawn, so they are
// not kept.
package com.naver.maps.map.overlay;

import com.naver.maps.geometry.LatLng;

public class Marker extends Overlay {
    private OverlayImage icon;
    private String captionText;
    InfoWindow infoWindow;

    public void setPosition(LatLng position) {
    }

    public void setIcon(OverlayImage icon) {
        this.icon = icon;
    }

    public OverlayImage getIcon() {
        return icon;
    }

    public void setCaptionText(String captionText) {
        this.captionText = captionText;
    }

    public String getCaptionText() {
        return captionText;
    }

    public void setCaptionColor(int captionColor) {
    }

    public void setCaptionHaloColor(int color) {
    }

    public void setCaptionAlign(Align align) {
    }

    public void setIconPerspectiveEnabled(boolean enabled) {
    }

    /** getInfoWindow(): the info window open on this marker, or null. */
    public InfoWindow j() {
        return infoWindow;
    }
}
