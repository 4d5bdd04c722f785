package com.naver.maps.map.b;

import com.naver.maps.map.G;
import com.naver.maps.map.overlay.OverlayImage;

/**
 * 네이버 지도 기본 마커 아이콘을 OverlayImage 객체로 제공하는 클래스입니다.
 */

public class DefaultMarkerIcons {

    /**
     * 파란색 마커 아이콘입니다.
     */
    public static final OverlayImage BLUE_MARKER_ICON = OverlayImage.a(G.navermap_default_marker_icon_blue);

    /**
     * 회색 마커 아이콘입니다.
     */
    public static final OverlayImage GRAY_MARKER_ICON = OverlayImage.a(G.navermap_default_marker_icon_gray);

    /**
     * 녹색 마커 아이콘입니다.
     */
    public static final OverlayImage GREEN_MARKER_ICON = OverlayImage.a(G.navermap_default_marker_icon_green);

    /**
     * 하늘색 마커 아이콘입니다.
     */
    public static final OverlayImage LIGHT_BLUE_MARKER_ICON = OverlayImage.a(G.navermap_default_marker_icon_lightblue);

    /**
     * 핑크색 마커 아이콘입니다.
     */
    public static final OverlayImage PINK_MARKER_ICON = OverlayImage.a(G.navermap_default_marker_icon_pink);

    /**
     * 빨간색 마커 아이콘입니다.
     */
    public static final OverlayImage RED_MARKER_ICON =  OverlayImage.a(G.navermap_default_marker_icon_red);

    /**
     * 노란색 마커 아이콘입니다.
     */
    public static final OverlayImage YELLOW_MARKER_ICON = OverlayImage.a(G.navermap_default_marker_icon_yellow);

    /**
     * 검은색 마커 아이콘입니다.
     */
    public static final OverlayImage BLACK_MARKER_ICON = OverlayImage.a(G.navermap_default_marker_icon_black);

}
