package com.naver.maps.map.b;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.geometry.LatLngBounds;
import com.naver.maps.geometry.d_2;
import com.naver.maps.map.NaverMap;

public class ZoomCalculator {

    private static final double LOG_2 = Math.log(2);

    /**
     * 주어진 영역이 각 방향의 여백과 콘텐츠 패딩을 제외한 지도 화면에 모두 보이도록 하는 줌 레벨을 계산합니다.
     *
     * @return Camera Update에 적용할 줌 레벨 값
     */
    public static double computeZoomToFit(NaverMap naverMap, LatLngBounds bounds,
            int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        int[] contentPadding = naverMap.j();

        LatLng center = bounds.a();

        // Padding that exceeds the view size leaves width or height at zero or below; the current
        // zoom is kept in that case.
        int width = naverMap.C() - paddingLeft - paddingRight
                - contentPadding[0] - contentPadding[2];
        int height = naverMap.k() - paddingTop - paddingBottom
                - contentPadding[1] - contentPadding[3];

        double boundsWidthInMeters = bounds.c().a(
                new LatLng(bounds.d(), bounds.f()));
        double boundsHeightInMeters = bounds.c().a(
                new LatLng(bounds.e(), bounds.b()));

        double currentZoom = naverMap.i().zoom;
        if (width <= 0 || height <= 0) {
            return currentZoom;
        }
        double metersPerPixel = naverMap.y().b(center.latitude, currentZoom);

        // The larger ratio wins, so both dimensions fit. Example: 2000 m across 1000 px at 1 m/px
        // gives 2, which lowers zoom by 1.
        double requiredScale = Math.max(
                boundsWidthInMeters / (width * metersPerPixel),
                boundsHeightInMeters / (height * metersPerPixel));

        // Equivalent to currentZoom minus log2(requiredScale).
        double scale = Math.pow(2, currentZoom) / requiredScale;
        double logScale = Math.log(scale) / LOG_2;
        return d_2.a(logScale, naverMap.s(), naverMap.r());
    }

}
