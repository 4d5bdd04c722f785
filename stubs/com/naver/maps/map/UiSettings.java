// Stand-in for the NAVER Map SDK's UiSettings (com.naver.maps.map), which no registry serves:
// the two switches the screens turn off. Which controls they are the code does not tell (e is
// most likely the zoom control, as each screen binds its own ZoomControlView); the stand-in
// draws no controls, so turning them off changes nothing.
package com.naver.maps.map;

public class UiSettings {
    public void a(boolean enabled) {
    }

    public void e(boolean enabled) {
    }
}
