/*
 * GL surface view that calls its listener when it leaves the window. The listener runs before the
 * superclass detach, which shuts down the GL thread.
 */
package com.naver.maps.map.renderer.c;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLSurfaceView;

@SuppressLint("ViewConstructor")
public class a_2 extends GLSurfaceView {

    public final a_3 a;

    public a_2(Context context, a_3 listener) {
        super(context);
        a = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        a.a();
        super.onDetachedFromWindow();
    }

    public interface a_3 {
        void a();
    }
}
