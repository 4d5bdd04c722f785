// Stand-in for the NAVER Map SDK's InfoWindow (com.naver.maps.map.overlay), which no registry
// serves: opened on one marker at a time (a(marker) / open), closed with j(); l() gives the
// marker it is open on. It keeps the app's adapter; nothing is drawn, so the adapter is called
// only by whoever asks it for the window's view.
package com.naver.maps.map.overlay;

import android.view.View;

public class InfoWindow extends Overlay {
    private ViewAdapter adapter;
    private Marker marker;

    public void setAdapter(ViewAdapter adapter) {
        this.adapter = adapter;
    }

    public ViewAdapter getAdapter() {
        return adapter;
    }

    public void open(Marker marker) {
        if (this.marker != null && this.marker != marker) {
            this.marker.infoWindow = null;
        }
        if (marker.infoWindow != null && marker.infoWindow != this) {
            marker.infoWindow.j();
        }
        this.marker = marker;
        marker.infoWindow = this;
        setMap(marker.getMap());
    }

    /** open(marker) under its other name. */
    public void a(Marker marker) {
        open(marker);
    }

    /** close(). */
    public void j() {
        if (marker != null) {
            marker.infoWindow = null;
            marker = null;
        }
        setMap(null);
    }

    /** getMarker(): the marker it is open on, or null. */
    public Marker l() {
        return marker;
    }

    /**
     * Makes the window's view. Screens override it under either name the code uses (getView or
     * b); each name calls the other.
     */
    public abstract static class ViewAdapter {
        public View getView(InfoWindow infoWindow) {
            return b(infoWindow);
        }

        public View b(InfoWindow infoWindow) {
            return getView(infoWindow);
        }
    }
}
