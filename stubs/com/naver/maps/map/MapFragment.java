// Stand-in for the NAVER Map SDK's MapFragment (com.naver.maps.map), which no registry serves:
// a support Fragment whose view is an empty frame (the map renderer is not here). Once its view
// exists it hands each caller of getMapAsync the one NaverMap, on the main thread, as the SDK
// does after the map has loaded.
package com.naver.maps.map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapFragment extends Fragment {
    private NaverMap map;
    private final List<OnMapReadyCallback> pending = new ArrayList<>();

    /** The options only change how the map would be drawn. */
    public static MapFragment newInstance(NaverMapOptions options) {
        return new MapFragment();
    }

    /** newInstance(options) under its other name. */
    public static MapFragment a(NaverMapOptions options) {
        return newInstance(options);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new FrameLayout(inflater.getContext());
        map = new NaverMap(view);
        deliver();
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        pending.add(callback);
        if (map != null) {
            deliver();
        }
    }

    /** getMapAsync(callback) under its other name. */
    public void a(OnMapReadyCallback callback) {
        getMapAsync(callback);
    }

    private void deliver() {
        final NaverMap ready = map;
        for (final OnMapReadyCallback callback : pending) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(ready));
        }
        pending.clear();
    }
}
