/*
 * Map renderer that draws through a GLSurfaceView. The constructor makes it the surface's
 * renderer, and the surface's GL thread then calls the three Renderer callbacks, which pass
 * straight to MapRenderer. Pause, resume, redraw requests and queued work are forwarded to the
 * surface, so queued runnables run on its GL thread.
 */
package com.naver.maps.map.renderer.c;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.naver.maps.map.NaverMapOptions;
import com.naver.maps.map.renderer.MapRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class b_2 extends MapRenderer implements GLSurfaceView.Renderer {

    private final GLSurfaceView f;

    public b_2(Context context, NaverMapOptions options, GLSurfaceView surfaceView) {
        super(context, options);

        this.f = surfaceView;
        // The GLES version and EGL config chooser must be set before setRenderer, because
        // GLSurfaceView rejects them afterwards. With render-when-dirty mode, a frame is drawn
        // only after requestRender.
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setEGLConfigChooser(new com.naver.maps.map.renderer.a.b_2());
        surfaceView.setRenderer(this);
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        surfaceView.setZOrderMediaOverlay(options.R());
        surfaceView.setPreserveEGLContextOnPause(options.J());
    }

    @Override
    public void a() {
        f.onPause();
    }

    @Override
    public void b() {
        f.onResume();
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        super.onSurfaceCreated(gl10, eglConfig);
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        super.onSurfaceChanged(gl10, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        super.onDrawFrame(gl10);
    }

    @Override
    public void requestRender() {
        f.requestRender();
    }

    @Override
    public void queueEvent(Runnable runnable) {
        f.queueEvent(runnable);
    }
}
