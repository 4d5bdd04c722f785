// Stand-in for the NAVER Map SDK's Align (com.naver.maps.map.overlay), which no registry serves.
package com.naver.maps.map.overlay;

public enum Align {
    Center
}
