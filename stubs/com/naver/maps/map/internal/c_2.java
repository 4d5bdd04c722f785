// Stand-in for the NAVER Map SDK's connectivity listener (com.naver.maps.map.internal), which no
// registry serves.
package com.naver.maps.map.internal;

public interface c_2 {
    void a(boolean isConnected);
}
