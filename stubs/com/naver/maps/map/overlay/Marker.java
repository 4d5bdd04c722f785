// Stand-in for the NAVER Map SDK's Marker (com.naver.maps.map.overlay), which no registry serves:
// keeps its position, icon and caption, and knows the info window open on it (j()). The halo,
// alignment and perspective only change how it would be drawn, so they are not kept.
package com.naver.maps.map.overlay;

import com.naver.maps.geometry.LatLng;

public class Marker extends Overlay {
    private LatLng position;
    private OverlayImage icon;
    private String captionText;
    private int captionColor;
    InfoWindow infoWindow;

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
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
        this.captionColor = captionColor;
    }

    public int getCaptionColor() {
        return captionColor;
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
