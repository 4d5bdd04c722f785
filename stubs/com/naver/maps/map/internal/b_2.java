// Stand-in for the NAVER Map SDK's keep-for-native marker (com.naver.maps.map.internal), which
// no registry serves: marks members the native library reaches.
package com.naver.maps.map.internal;

public @interface b_2 {
}
