// Stand-in for the NAVER Map SDK's ZoomControlView (com.naver.maps.map.widget), which no
// registry serves: an empty view in the screen's layout; the map bound to it is not kept.
package com.naver.maps.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.naver.maps.map.NaverMap;

public class ZoomControlView extends View {

    public ZoomControlView(Context context) {
        super(context);
    }

    public ZoomControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMap(NaverMap map) {
    }
}
