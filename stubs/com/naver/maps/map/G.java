// Stand-in for the NAVER Map SDK's resource ids (com.naver.maps.map.G), which no registry serves:
// the SDK's default marker icons. The SDK's images are not here, so these ids name no resource
// of the app, and OverlayImage.getBitmap finds no bitmap for them.
package com.naver.maps.map;

public final class G {
    public static final int navermap_default_marker_icon_black = 0x7e020001;
    public static final int navermap_default_marker_icon_blue = 0x7e020002;
    public static final int navermap_default_marker_icon_gray = 0x7e020003;
    public static final int navermap_default_marker_icon_green = 0x7e020004;
    public static final int navermap_default_marker_icon_lightblue = 0x7e020005;
    public static final int navermap_default_marker_icon_pink = 0x7e020006;
    public static final int navermap_default_marker_icon_red = 0x7e020007;
    public static final int navermap_default_marker_icon_yellow = 0x7e020008;
}
