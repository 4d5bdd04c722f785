package com.naver.maps.map.style.sources;

import com.naver.maps.geometry.LatLngBounds;

/**
 * {@code LatLngBounds} 객체를 포맷을 규정하는 인터페이스.
 */
public interface c_2 {

    /**
     * @param bounds    포맷하려는 바운드 객체
     * @return 포맷한 결과 문자열을 반환합니다.
     */
    String a(LatLngBounds bounds, int precision);
}
