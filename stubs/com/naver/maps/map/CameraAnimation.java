// Stand-in for the NAVER Map SDK's CameraAnimation (com.naver.maps.map), which no registry
// serves; the stand-in map moves at once and only reports that the move was animated.
package com.naver.maps.map;

public enum CameraAnimation {
    Fly
}
