// Stand-in for the NAVER Map SDK's MapRenderer (com.naver.maps.map.renderer), which no registry
// serves: the base of the SDK's GL renderers (renderer/c/b_2). The native map renderer is not
// here, so a frame draws nothing.
package com.naver.maps.map.renderer;

import android.content.Context;

import com.naver.maps.map.NaverMapOptions;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class MapRenderer {
    protected final NaverMapOptions options;

    public MapRenderer(Context context, NaverMapOptions options) {
        this.options = options;
    }

    /** Pauses the surface. */
    public abstract void a();

    /** Resumes the surface. */
    public abstract void b();

    public abstract void requestRender();

    public abstract void queueEvent(Runnable runnable);

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    public void onDrawFrame(GL10 gl) {
    }
}
