// Stand-in for the NAVER Map SDK's NaverMap (com.naver.maps.map), which no registry serves. It
// draws nothing: it keeps the camera, the zoom limits and the overlays put on it, moves the camera as CameraUpdates ask (fitting bounds with the SDK's
// own ZoomCalculator) and tells the camera listeners. Obfuscated names as the code calls them.
package com.naver.maps.map;

import android.view.View;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.geometry.d_2;
import com.naver.maps.map.b.ZoomCalculator;
import com.naver.maps.map.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;

public class NaverMap {
    /** Reason of a camera move the code asked for (moveCamera). */
    public static final int REASON_DEVELOPER = 0;

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection;
    private final List<OnCameraChangeListener> cameraListeners = new ArrayList<>();
    private final List<Overlay> overlays = new ArrayList<>();
    private final int[] contentPadding = new int[4];
    // Seoul City Hall, where the map starts until the code moves the camera.
    private CameraPosition camera = new CameraPosition(new LatLng(37.5666102, 126.9783881), 14);
    private double minZoom = 0;
    private double maxZoom = 21;

    NaverMap(View view) {
        this.view = view;
        this.projection = new Projection(view.getResources().getDisplayMetrics().density);
    }

    /** getUiSettings(). */
    public UiSettings B() {
        return uiSettings;
    }

    /** getProjection(). */
    public Projection y() {
        return projection;
    }

    /** getCameraPosition(). */
    public CameraPosition i() {
        return camera;
    }

    /** setMaxZoom(zoom). */
    public void a(double zoom) {
        maxZoom = zoom;
    }

    /** setMinZoom(zoom). */
    public void b(double zoom) {
        minZoom = zoom;
    }

    /** getMaxZoom(). */
    public double r() {
        return maxZoom;
    }

    /** getMinZoom(). */
    public double s() {
        return minZoom;
    }

    /** setLightness(lightness): only changes how the map would be drawn. */
    public void b(float lightness) {
    }

    /** setNightModeEnabled(enabled): only changes how the map would be drawn. */
    public void b(boolean enabled) {
    }

    /** setLayerGroupEnabled(group, enabled): only changes how the map would be drawn. */
    public void a(String group, boolean enabled) {
    }

    /** The map view's width in pixels. */
    public int C() {
        return view.getWidth();
    }

    /** The map view's height in pixels. */
    public int k() {
        return view.getHeight();
    }

    /** getContentPadding(): left, top, right, bottom. */
    public int[] j() {
        return contentPadding.clone();
    }

    /** The overlays now on this map, in the order they were put on it. */
    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = camera.target;
        double zoom = camera.zoom;
        if (update.bounds != null) {
            target = update.bounds.a();
            double fit = ZoomCalculator.computeZoomToFit(this, update.bounds,
                    update.padding[0], update.padding[1], update.padding[2], update.padding[3]);
            // No fit can be worked out while the view has no size: the zoom stays.
            if (!Double.isNaN(fit)) {
                zoom = fit;
            }
        }
        if (update.target != null) {
            target = update.target;
        }
        if (!Double.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        camera = new CameraPosition(target, d_2.a(zoom, minZoom, maxZoom));
        for (OnCameraChangeListener listener : new ArrayList<>(cameraListeners)) {
            listener.onCameraChange(REASON_DEVELOPER, update.animation != null);
        }
    }

    /** moveCamera(update) under its other name. */
    public void a(CameraUpdate update) {
        moveCamera(update);
    }

    public void addOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListeners.add(listener);
    }

    /** addOnCameraChangeListener(listener) under its other name. */
    public void a(OnCameraChangeListener listener) {
        addOnCameraChangeListener(listener);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(int reason, boolean animated);
    }
}
