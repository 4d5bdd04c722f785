// Stand-in for the NAVER Map SDK's NaverMapOptions (com.naver.maps.map), which no registry
// serves: the options the screens give a new MapFragment; the stand-in map draws nothing, so
// none of them is kept.
package com.naver.maps.map;

public class NaverMapOptions {

    /**
     * A boolean option that every screen turns off; which one the code does not tell (each screen
     * binds its own ZoomControlView, so most likely the map's own zoom control).
     */
    public NaverMapOptions r(boolean enabled) {
        return this;
    }

    /** enabledLayerGroups(groups): the layer groups the map starts with. */
    public NaverMapOptions a(String... groups) {
        return this;
    }

    /** Whether the map surface is laid over other media surfaces; the code never asks for it. */
    public boolean R() {
        return false;
    }

    /** Whether the GL context is kept while paused; the code never asks for it. */
    public boolean J() {
        return false;
    }
}
