// Stand-in for the NAVER Map SDK's NaverMapOptions (com.naver.maps.map), which no registry
// serves: keeps the options the screens give a new MapFragment.
package com.naver.maps.map;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class NaverMapOptions {
    private final Set<String> enabledLayerGroups = new HashSet<>();
    private boolean r = true;

    /**
     * A boolean option that every screen turns off; which one the code does not tell (each screen
     * binds its own ZoomControlView, so most likely the map's own zoom control).
     */
    public NaverMapOptions r(boolean enabled) {
        r = enabled;
        return this;
    }

    /** enabledLayerGroups(groups): the layer groups the map starts with. */
    public NaverMapOptions a(String... groups) {
        enabledLayerGroups.clear();
        enabledLayerGroups.addAll(Arrays.asList(groups));
        return this;
    }

    Set<String> getEnabledLayerGroups() {
        return enabledLayerGroups;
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
