/*
 * Shows a map with the worker's own position, the store and customer points of active deliveries,
 * and a line from the worker to each delivery's points. onCreate finds or creates the map fragment
 * and requests the map asynchronously. onMapReady then sets up the camera and zoom tracking,
 * stores the map and calls reloadDeliveries. reloadDeliveries queries Realm, places or moves the
 * own-location marker, rebuilds the markers and route lines, and fits the camera. While the
 * activity is resumed, a Timer runs NaverMapRefreshTask every second after a 3 second delay. The
 * Realm opened in onCreate is shared by all queries and closed in onDestroy.
 */
package com.lordefen.wk.activity;

import android.support.v4.content.res.ResourcesCompat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.geometry.LatLngBounds;
import com.naver.maps.map.CameraPosition;
import com.naver.maps.map.CameraUpdate;
import com.naver.maps.map.MapFragment;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.NaverMapOptions;
import com.naver.maps.map.OnMapReadyCallback;
import com.naver.maps.map.overlay.Align;
import com.naver.maps.map.overlay.InfoWindow;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.OverlayImage;
import com.naver.maps.map.overlay.PolylineOverlay;
import com.naver.maps.map.widget.ZoomControlView;
import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.DateUtil;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.util2.StringUtil;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NaverMyMapActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener {
    private final String TAG = NaverMyMapActivity.class.getSimpleName();
    /**
     * Opened in onCreate and closed in onDestroy; queryDeliveries reads through it, so queries
     * must run between those two calls.
     */
    private Realm realm = null;

    /**
     * Assigned in onMapReady just before the first reloadDeliveries, so the overlays placed there
     * attach to this map.
     */
    NaverMap naverMap;

    private PrefsHelper settings;
    PreferenceHelper prefs = new PreferenceHelper(DeliveryApplication.getAppContext());

    /**
     * Synchronized wrapper; reloadDeliveries replaces its whole contents with the latest query
     * result, and the marker and line methods walk it by index.
     */
    List<DeliveryOrder> deliveries = Collections.synchronizedList(new ArrayList<>());
    private Marker myLocationMarker;
    /**
     * Filled by addStoreAndCustomerMarkers and emptied at the start of every reloadDeliveries.
     */
    private List<Marker> storeMarkers = new ArrayList<>();
    private List<Marker> customerMarkers = new ArrayList<>();
    /**
     * Polylines currently on the map; drawRouteLines detaches and clears them before adding new
     * ones, so only one set is shown.
     */
    private List<PolylineOverlay> routeLines = new ArrayList<>();
    /**
     * Points the camera is fitted to: store and customer coordinates that are present, plus the
     * worker position, rebuilt on each reload.
     */
    List<LatLng> boundsPoints = new ArrayList<>();
    /**
     * Zoom level tracked from user gestures; 0 means no gesture has been seen yet, and after that
     * the value stays within 7 to 18.
     */
    double currentZoom;
    /**
     * Coalesces zoom checks, since each request drops any pending one before posting.
     */
    private LocalHandler localHandler = new LocalHandler();
    @SuppressLint("HandlerLeak")
    final Handler mainHandler = new NaverMapRefreshHandler(this);

    /**
     * Both are replaced on every resume and cancelled on pause.
     */
    private TimerTask refreshTask;
    private Timer refreshTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_naver_mymap);
        // Keeps the display awake while this map is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        realm = Realm.getDefaultInstance();
        settings = PrefsHelper.getInstance();

        MapFragment mapFragment = (MapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        // The fragment is created and added only when the layout has none at R.id.map_fragment; in
        // both cases the map is requested asynchronously and delivered to onMapReady.
        if (mapFragment == null) {
            NaverMapOptions options = new NaverMapOptions();
            options.r(false);
            options.a(new String[]{"building"});
            mapFragment = MapFragment.newInstance(options);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.map_fragment, mapFragment);
            transaction.commit();
        }
        mapFragment.getMapAsync(this);

        Toolbar toolbar = findViewById(R.id.tb);
        setSupportActionBar(toolbar);
        final ImageButton btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new NaverMyMapBackListener(this));

        final TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.main_mylocation_title);

        final ImageButton btnLocation = findViewById(R.id.btn_location);
        btnLocation.setOnClickListener(new NaverFitBoundsClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        startRefreshTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopRefreshTimer();
    }

    private void startRefreshTimer() {
        // Cancels any earlier timer first, so repeated resumes never leave two timers running. The
        // task first fires after 3000 ms and then every 1000 ms on the timer's own background
        // thread.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTask = new NaverMapRefreshTask(this);
        refreshTimer = new Timer();
        refreshTimer.schedule(refreshTask, 3000, 1000);
    }

    /**
     * A cancelled java.util.Timer cannot be reused, which is why startRefreshTimer always builds a
     * new Timer and task.
     */
    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    /**
     * Rebuilds the map state from Realm. The point and marker lists must be emptied first, because
     * addStoreAndCustomerMarkers appends to them; the own-location marker is updated before the
     * delivery markers are added.
     */
    private void reloadDeliveries() {
        boundsPoints.clear();
        customerMarkers.clear();
        storeMarkers.clear();

        deliveries.clear();
        deliveries.addAll(queryDeliveries());

        updateMyLocationMarker();
        addStoreAndCustomerMarkers();
    }

    /**
     * Returns detached copies of the orders for the saved WK_CODE whose status is one of six
     * codes, sorted by READY_CHANGE_DATE from oldest to newest. Elsewhere in this class, codes
     * 3003, 6203 and 7203 form a group that gets no store marker and is timed from the pickup
     * date. The method is synchronized on the activity.
     */
    public synchronized List<DeliveryOrder> queryDeliveries() {
        final String WK_CODE = prefs.getString("WK_CODE", "");
        RealmQuery<DeliveryOrder> rq = realm.where(DeliveryOrder.class)
                .equalTo("CTH_WK_CODE", WK_CODE).beginGroup()
                .equalTo("ORD_STATUS_CD", "3001").or()
                .equalTo("ORD_STATUS_CD", "6201").or()
                .equalTo("ORD_STATUS_CD", "7201").or()
                .equalTo("ORD_STATUS_CD", "3003").or()
                .equalTo("ORD_STATUS_CD", "6203").or()
                .equalTo("ORD_STATUS_CD", "7203")
                .endGroup();
        return realm.copyFromRealm(rq.findAll().sort("READY_CHANGE_DATE", Sort.ASCENDING));
    }

    @Override
    public void onMapReady(NaverMap naverMap) {
        naverMap.B().a(false);
        naverMap.B().e(false);

        ZoomControlView zoomControlView = findViewById(R.id.zoom);
        zoomControlView.setMap(naverMap);

        // The stored NAVER_MAP_LIGHTNESS is scaled by -0.1 before it is passed, e.g. 3 becomes
        // -0.3, and the default 0 stays 0.
        naverMap.b(settings.getInt("NAVER_MAP_LIGHTNESS", 0) * -0.1F);
        naverMap.b(7.0);
        naverMap.a(18.0);
        naverMap.addOnCameraChangeListener((reason, animated) -> {
            // -1: camera moved by a user gesture
            if (reason == -1) {
                final CameraPosition position = naverMap.i();
                // Acts only when the zoom differs from the last value seen. The first gesture just
                // records it; later ones move the stored value 0.05 further in the direction of
                // travel, e.g. 10 to 11 stores 11.05, and 10 to 9 stores 8.95.
                if (currentZoom != position.zoom) {
                    if (currentZoom == 0) {
                        currentZoom = position.zoom;
                    } else {
                        if ((currentZoom < position.zoom)) { // Zoom-In.
                            currentZoom = position.zoom + 0.05;
                        } else if ((currentZoom > position.zoom)) { // Zoom-out.
                            currentZoom = position.zoom - 0.05;
                        } else {
                            currentZoom = position.zoom;
                        }
                    }
                    // Clamps the stored value to 7..18, e.g. 18.03 becomes 18.
                    if (currentZoom < 7) {
                        currentZoom = 7;
                    } else if (currentZoom > 18){
                        currentZoom = 18;
                    }
                    // Queues a zoom check, replacing any check that is still pending.
                    localHandler.sendZoomCheck();
                }
            }
        });

        // Stored after the listener is registered and before reloadDeliveries, which attaches
        // markers and lines to this map.
        this.naverMap = naverMap;

        reloadDeliveries();
    }

    final void updateMyLocationMarker() {
        if (myLocationMarker == null) {
            final InfoWindow infoWindowWk = new InfoWindow();
            infoWindowWk.setAdapter(new InfoWindowViewAdapter(this));

            myLocationMarker = new Marker();
            LatLng latLng = new LatLng(StringUtil.toDouble(prefs.getString("MAP_USER_LAT", "")), StringUtil.toDouble(prefs.getString("MAP_USER_LON", "")));
            myLocationMarker.setPosition(latLng);
            myLocationMarker.setIconPerspectiveEnabled(true);
            myLocationMarker.setIcon(OverlayImage.fromResource(R.drawable.img_pin_my_location));
            // The worker name set as the tag becomes the info window text through
            // InfoWindowViewAdapter.
            myLocationMarker.setTag(prefs.getString("WK_NAME", ""));
            // A tap opens the info window when the marker's j() returns null, and otherwise calls
            // j() on the window; the listener returns true.
            myLocationMarker.setOnClickListener(overlay -> {
                Marker selectMarker = (Marker) overlay;
                if (selectMarker.j() == null) {
                    infoWindowWk.open(myLocationMarker);
                } else {
                    infoWindowWk.j();
                }
                return true;
            });
            myLocationMarker.setMap(naverMap);
            // A MAP_INFO_YN of 0, which is also the default, opens the window at once; any other
            // value calls j() on it instead.
            if (settings.getInt("MAP_INFO_YN", 0) == 0) {
                infoWindowWk.open(myLocationMarker);
            } else {
                infoWindowWk.j();
            }
            infoWindowWk.setOnClickListener(overlay -> {
                InfoWindow iw = (InfoWindow) overlay;
                iw.j();
                return true;
            });
        } else {
            LatLng latLng = new LatLng(StringUtil.toDouble(prefs.getString("MAP_USER_LAT", "")), StringUtil.toDouble(prefs.getString("MAP_USER_LON", "")));
            myLocationMarker.setPosition(latLng);
        }
    }

    /**
     * Walks the deliveries list and adds a store marker for each delivery whose status is not
     * 3003, 6203 or 7203, and a customer marker for every delivery. Each marker has its own info
     * window and an elapsed-minutes caption. Each delivery is wrapped in its own try, so a bad
     * record is logged and the loop moves on to the next one. Afterwards the method redraws the
     * route lines and moves the camera.
     */
    private void addStoreAndCustomerMarkers() {
        for (int i = 0; i < deliveries.size(); i++) {
            try {
                if (!deliveries.get(i).getOrdStatusCd().equals("3003") && !deliveries.get(i).getOrdStatusCd().equals("6203") && !deliveries.get(i).getOrdStatusCd().equals("7203")) {
                    final InfoWindow infoWindow = new InfoWindow();
                    infoWindow.setAdapter(new InfoWindowViewAdapter(this));

                    final Marker saMarker = new Marker();
                    LatLng latLng = new LatLng(StringUtil.toDouble(deliveries.get(i).getSaLatY()), StringUtil.toDouble(deliveries.get(i).getSaLngX()));
                    saMarker.setPosition(latLng);
                    saMarker.setIconPerspectiveEnabled(true);

                    try {
                        saMarker.setCaptionColor(Color.RED);
                        saMarker.setCaptionAlign(Align.Center);
                        saMarker.setCaptionHaloColor(Color.rgb(200, 255, 200));

                        // Minutes since the order date, cast to int. Values over 99 are shown as
                        // "99+", e.g. 150 minutes gives "99+" and 42 gives "42".
                        int ElapsedTime = (int) DateUtil.minutesSince(deliveries.get(i).getOrdDate());

                        if (!CommonUtil.isEmpty2(ElapsedTime)) {
                            if (ElapsedTime > 99) {
                                saMarker.setCaptionText("99+");
                            } else {
                                saMarker.setCaptionText(ElapsedTime + "");
                            }
                        }
                    } catch (Exception e) {
                        // Caption failures are only logged, so the marker is still placed on the
                        // map.
                        Logger2.errorWithThrowable(TAG, e);
                    }

                    saMarker.setIcon(OverlayImage.fromResource(R.drawable.img_pin_store_bg));
                    saMarker.setTag(deliveries.get(i).getSaAppAddr());
                    saMarker.setOnClickListener(overlay -> {
                        Marker selectMarker = (Marker) overlay;
                        if (selectMarker.j() == null) {
                            infoWindow.open(saMarker);
                        } else {
                            infoWindow.j();
                        }
                        return true;
                    });
                    saMarker.setMap(naverMap);

                    if (settings.getInt("MAP_INFO_YN", 0) == 0) {
                        infoWindow.open(saMarker);
                    } else {
                        infoWindow.j();
                    }

                    // Only store points with both coordinates present count toward the camera
                    // bounds, although the marker itself is placed either way.
                    if (!CommonUtil.isEmpty2((Object) deliveries.get(i).getSaLatY()) && !CommonUtil.isEmpty2((Object) deliveries.get(i).getSaLngX())) {
                        boundsPoints.add(latLng);
                    }
                    storeMarkers.add(saMarker);

                    infoWindow.setOnClickListener(overlay -> {
                        InfoWindow iw = (InfoWindow) overlay;
                        iw.j();
                        return true;
                    });
                }

                final InfoWindow infoWindowEa = new InfoWindow();
                infoWindowEa.setAdapter(new InfoWindowViewAdapter(this));

                final Marker eaMarker = new Marker();
                LatLng eaLatLng = new LatLng(StringUtil.toDouble(deliveries.get(i).getEaLatY()), StringUtil.toDouble(deliveries.get(i).getEaLngX()));
                eaMarker.setPosition(eaLatLng);
                eaMarker.setIconPerspectiveEnabled(true);

                try {
                    eaMarker.setCaptionColor(Color.BLUE);
                    eaMarker.setCaptionAlign(Align.Center);
                    eaMarker.setCaptionHaloColor(Color.rgb(200, 255, 200));

                    int ElapsedTime;
                    // Orders in 3003/6203/7203 are timed from the pickup date and get the start
                    // icon below; all other orders are timed from the order date and get the
                    // customer icon.
                    if (deliveries.get(i).getOrdStatusCd().equals("3003") || deliveries.get(i).getOrdStatusCd().equals("6203") || deliveries.get(i).getOrdStatusCd().equals("7203")) {
                        ElapsedTime = (int) DateUtil.minutesSince(deliveries.get(i).getPickupDate());
                    } else {
                        ElapsedTime = (int) DateUtil.minutesSince(deliveries.get(i).getOrdDate());
                    }

                    if (!CommonUtil.isEmpty2(ElapsedTime)) {
                        if (ElapsedTime > 99) {
                            eaMarker.setCaptionText("99+");
                        } else {
                            eaMarker.setCaptionText(ElapsedTime + "");
                        }
                    }
                } catch (Exception e) {
                    Logger2.errorWithThrowable(TAG, e);
                }

                if (deliveries.get(i).getOrdStatusCd().equals("3003") || deliveries.get(i).getOrdStatusCd().equals("6203") || deliveries.get(i).getOrdStatusCd().equals("7203")) {
                    eaMarker.setIcon(OverlayImage.fromResource(R.drawable.img_pin_start));
                } else {
                    eaMarker.setIcon(OverlayImage.fromResource(R.drawable.img_pin_customer_bg));
                }
                eaMarker.setTag(deliveries.get(i).getEaAddr());
                eaMarker.setOnClickListener(overlay -> {
                    Marker selectMarker = (Marker) overlay;
                    if (selectMarker.j() == null) {
                        infoWindowEa.open(eaMarker);
                    } else {
                        infoWindowEa.j();
                    }
                    return true;
                });
                eaMarker.setMap(naverMap);

                if (settings.getInt("MAP_INFO_YN", 0) == 0) {
                    infoWindowEa.open(eaMarker);
                } else {
                    infoWindowEa.j();
                }

                if (!CommonUtil.isEmpty2((Object) deliveries.get(i).getEaLatY()) && !CommonUtil.isEmpty2((Object) deliveries.get(i).getEaLngX())) {
                    boundsPoints.add(eaLatLng);
                }

                infoWindowEa.setOnClickListener(overlay -> {
                    InfoWindow iw = (InfoWindow) overlay;
                    iw.j();
                    return true;
                });
                customerMarkers.add(eaMarker);
            } catch (Exception e) {
                Logger2.errorWithThrowable(TAG, e);
            }
        }
        // Lines are drawn from the same deliveries list right after the markers, so both show the
        // same set of orders.
        drawRouteLines();

        // The worker position is always added, so boundsPoints holds at least one point.
        LatLng wkLatLng = new LatLng(StringUtil.toDouble(prefs.getString("MAP_USER_LAT", "")), StringUtil.toDouble(prefs.getString("MAP_USER_LON", "")));
        boundsPoints.add(wkLatLng);

        final LatLngBounds.Builder builder = new LatLngBounds.Builder().include(boundsPoints);
        int padding = getResources().getDimensionPixelSize(R.dimen.fit_bounds_padding);
        int padding_top = getResources().getDimensionPixelSize(R.dimen.fit_bounds_padding_top);
        int padding_bottom = getResources().getDimensionPixelSize(R.dimen.fit_bounds_padding_bottom);

        // Fewer than two points means no delivery had usable coordinates, so the camera centres on
        // the worker at zoom 17. Otherwise the camera fits every point, using the side, top and
        // bottom padding from resources.
        if (boundsPoints.size() < 2) {
            naverMap.moveCamera(CameraUpdate.scrollAndZoomTo(wkLatLng, 17.0));
        } else {
            naverMap.moveCamera(CameraUpdate.fitBounds(builder.a(), padding, padding_top, padding, padding_bottom));
        }
    }

    /**
     * Removes the old lines from the map, then builds one polyline per delivery, starting at the
     * worker position. For statuses other than 3003/6203/7203 the line goes through the store and
     * then the customer, in line_color_blue. For those three statuses it goes straight to the
     * customer, in line_color_rad. A line is kept only with at least two points, e.g. a delivery
     * with no usable coordinates has just the worker point and is dropped.
     */
    final void drawRouteLines() {
        int width = getResources().getDimensionPixelSize(R.dimen.overlay_line_width);
        for (int i = 0; i < routeLines.size(); i++) {
            routeLines.get(i).setMap(null);
        }
        routeLines.clear();
        PolylineOverlay polylineOverlay;

        for (int i = 0; i < deliveries.size(); i++) {
            polylineOverlay = new PolylineOverlay();
            List<LatLng> PolylinelatLngs = new ArrayList<>();
            PolylinelatLngs.add(new LatLng(StringUtil.toDouble(prefs.getString("MAP_USER_LAT", "")), StringUtil.toDouble(prefs.getString("MAP_USER_LON", ""))));
            if (!deliveries.get(i).getOrdStatusCd().equals("3003") && !deliveries.get(i).getOrdStatusCd().equals("6203") && !deliveries.get(i).getOrdStatusCd().equals("7203")) {
                if (!CommonUtil.isEmpty2((Object) deliveries.get(i).getSaLatY()) && !CommonUtil.isEmpty2((Object) deliveries.get(i).getSaLngX())) {
                    PolylinelatLngs.add(new LatLng(StringUtil.toDouble(deliveries.get(i).getSaLatY()), StringUtil.toDouble(deliveries.get(i).getSaLngX())));
                }
                if (!CommonUtil.isEmpty2((Object) deliveries.get(i).getEaLatY()) && !CommonUtil.isEmpty2((Object) deliveries.get(i).getEaLngX())) {
                    PolylinelatLngs.add(new LatLng(StringUtil.toDouble(deliveries.get(i).getEaLatY()), StringUtil.toDouble(deliveries.get(i).getEaLngX())));
                }
                polylineOverlay.setColor(ResourcesCompat.getColor(getResources(),R.color.line_color_blue, getTheme()));
            } else {
                if (!CommonUtil.isEmpty2((Object) deliveries.get(i).getEaLatY()) && !CommonUtil.isEmpty2((Object) deliveries.get(i).getEaLngX())) {
                    PolylinelatLngs.add(new LatLng(StringUtil.toDouble(deliveries.get(i).getEaLatY()), StringUtil.toDouble(deliveries.get(i).getEaLngX())));
                }
                polylineOverlay.setColor(ResourcesCompat.getColor(getResources(),R.color.line_color_rad, getTheme()));
            }
            if (PolylinelatLngs.size() >= 2) {
                polylineOverlay.setWidth(width);
                polylineOverlay.setCoords(PolylinelatLngs);
                polylineOverlay.setMap(naverMap);
                routeLines.add(polylineOverlay);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in onCreate; the orders in deliveries are copies made by
        // copyFromRealm, so they do not depend on this instance staying open.
        realm.close();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Wraps a NaverMapLocalHandler for zoom checks, always using message id 1.
     */
    class LocalHandler {
        @SuppressLint("HandlerLeak")
        private Handler handler;
        private final int what = 1;
        final NaverMyMapActivity activity = NaverMyMapActivity.this;

        private LocalHandler() {
            this.handler = new NaverMapLocalHandler(this);
        }

        private void sendZoomCheck() {
            Logger2.debug(TAG, "startMapZoom");
            // Removing pending messages before posting leaves at most one zoom check queued from
            // here, and the new one is posted with no delay.
            handler.removeMessages(what);
            handler.sendEmptyMessageDelayed(what, 0);
        }
    }

    /**
     * Builds each info window's view by inflating custom_naver_infowindow and showing the tag of
     * the overlay returned by l(). The context must be an Activity because of the cast, and every
     * marker using this adapter sets a tag before its window opens.
     */
    private static class InfoWindowViewAdapter extends InfoWindow.ViewAdapter {
        private Context context;

        private InfoWindowViewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public View b(InfoWindow infoWindow) {
            View view = ((Activity)context).getLayoutInflater().inflate(R.layout.custom_naver_infowindow, null);
            TextView tvContent = view.findViewById(R.id.content);
            tvContent.setText(infoWindow.l().getTag().toString());
            return view;
        }
    }
}
