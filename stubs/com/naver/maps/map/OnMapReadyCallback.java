// Stand-in for the NAVER Map SDK's OnMapReadyCallback (com.naver.maps.map), which no registry
// serves: MapFragment hands the screen its NaverMap through it.
package com.naver.maps.map;

public interface OnMapReadyCallback {
    void onMapReady(NaverMap naverMap);
}
