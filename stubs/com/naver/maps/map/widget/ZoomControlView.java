// Stand-in for the NAVER Map SDK's ZoomControlView (com.naver.maps.map.widget), which no
// registry serves: an empty view of the control's own small size (48 x 96 dp) in the screen's
// layout; the map bound to it is not kept.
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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec), resolveSize((int) (96 * density), heightMeasureSpec));
    }
}
