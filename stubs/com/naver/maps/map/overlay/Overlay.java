// Stand-in for the NAVER Map SDK's Overlay (com.naver.maps.map.overlay), which no registry
// serves: what every overlay keeps (tag, map). Nothing is drawn and nothing is clicked, so the
// click listener is not kept.
package com.naver.maps.map.overlay;

import com.naver.maps.map.NaverMap;

public abstract class Overlay {
    private Object tag;
    private NaverMap map;

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /** Puts the overlay on the map, or takes it off with null. */
    public void setMap(NaverMap map) {
        if (this.map != null) {
            this.map.getOverlays().remove(this);
        }
        this.map = map;
        if (map != null) {
            map.getOverlays().add(this);
        }
    }

    /** setMap(map) under its other name. */
    public void a(NaverMap map) {
        setMap(map);
    }

    public NaverMap getMap() {
        return map;
    }

    public void setOnClickListener(OnClickListener listener) {
    }

    /** setOnClickListener(listener) under its other name. */
    public void a(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public interface OnClickListener {
        /** @return true when the click is handled */
        boolean onClick(Overlay overlay);
    }
}
