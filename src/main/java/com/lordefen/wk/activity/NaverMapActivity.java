/*
 * Shows one delivery order on an embedded map with markers for the rider, the pickup point and the
 * destination, a route line joining them, and elapsed-minute captions on the pickup and
 * destination markers. For some order statuses it also draws every order held for the same rider
 * in the local Realm database. onCreate reads the order number, status, date and type from the
 * launching intent and wires the views. onMapReady stores the map and sends a TCP route request
 * whose listener receives this activity; the display methods below then read the productInfo
 * field. A one-second timer runs between onResume and onPause, and the walk and car buttons hand
 * the route to an external map app through a URL scheme.
 */
package com.lordefen.wk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.ProductInfo;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.DateUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.util2.OrderRules;
import com.lordefen.wk.util2.StringUtil;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 주문 위치 지도 화면
 */
public class NaverMapActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener {

    /**
     * Tag passed to every Logger2 call in this class, including the zoom handler's debug line.
     */
    private final String logTag = NaverMapActivity.class.getSimpleName();
    /**
     * Stays empty until onCreate reads the ORDER extra; requestRoute sends it as the first payload
     * field.
     */
    private String orderNo = "";
    /**
     * Set outside the methods shown here and read without a null check by most display methods, so
     * it must be filled before they run. By how the code uses them, value2/value3 are the store
     * latitude/longitude, value5/value6 the destination latitude/longitude, value1/value4 the
     * start and destination address texts, and value10/value11 the two distance texts.
     */
    ProductInfo productInfo;
    /**
     * Compared against two fixed code sets. 3003, 6203 and 7203 make the customer the route target
     * and change its icon. 2001, 6101, 7101 and 8101 turn on the other-order markers and widen the
     * camera bounds.
     */
    String orderStatusCode = "";
    private String orderDate = "";
    /**
     * The three marker fields are created lazily on the first call of their show method and reused
     * afterwards, so repeated refreshes move or re-caption them instead of stacking duplicates.
     */
    private Marker myLocationMarker;
    private Marker storeMarker;
    private Marker customerMarker;
    private String orderType = "";
    /**
     * A single overlay that drawRoutePolyline reuses; its coordinates are replaced on each draw.
     */
    private PolylineOverlay routePolyline;
    /**
     * Display options such as WK_DISTANCE_VIEW_YN, MAP_ADDR_VIEW, MAP_INFO_YN and
     * NAVER_MAP_LIGHTNESS are read from here. Rider data comes from prefs below.
     */
    private PrefsHelper settings;
    /**
     * Source of the rider's position (MAP_USER_LAT and MAP_USER_LON as strings), the WK_CODE used
     * to filter orders and the WK_NAME shown on the rider marker.
     */
    PreferenceHelper prefs = new PreferenceHelper(DeliveryApplication.getAppContext());

    /**
     * Points in travel order: the rider first, then the store and/or destination. updateRoute
     * fills it and drawRoutePolyline draws it.
     */
    private List<LatLng> routeLatLngs = new ArrayList<>();
    /**
     * Both are replaced on every onResume; onPause cancels the timer.
     */
    private TimerTask refreshTask;
    private Timer refreshTimer;

    /**
     * Written only by the tracking toggle in onMapReady; true while that toggle is checked.
     */
    boolean trackingMode = false;

    /**
     * Null until onMapReady. Every method that attaches an overlay or moves the camera depends on
     * it being set first.
     */
    NaverMap naverMap;
    /**
     * 0.0 means no zoom has been recorded yet. Otherwise it holds the last gesture zoom nudged by
     * 0.05 and clamped to 7.0–18.0.
     */
    double lastZoom;


    private LinearLayoutCompat addrViewLayout;
    private TextView saAddrText;
    private TextView eaAddrText;
    private LinearLayoutCompat distanceLayout;
    private LinearLayoutCompat dvryDistanceLayout;
    private TextView distanceText;
    private TextView dvryDistanceText;

    private LocalHandler zoomHandler = new LocalHandler();

    /**
     * Opened in onCreate and closed in onDestroy. queryDeliveries uses it on the thread that owns
     * it.
     */
    private Realm realm = null;

    /**
     * Rebuilt from the database on each showOrderMarkers call. The synchronized wrapper guards
     * each single call, not the iteration loop.
     */
    private List<DeliveryOrder> deliveryList = Collections.synchronizedList(new ArrayList<DeliveryOrder>());
    /**
     * Store and destination points from the other-order markers. updateRoute adds them to the
     * camera bounds for the 2001-group statuses.
     */
    private List<LatLng> viaLatLngs = new ArrayList<>();

    /**
     * Reads the order parameters, attaches or reuses the map fragment and binds all static views.
     * Overlays are drawn only after onMapReady and the route response.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_naver_map);
        // Each getDefaultInstance call must be matched by one close; onDestroy does that.
        realm = Realm.getDefaultInstance();
        // Keeps the screen on while this map is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // After recreation the fragment manager already holds the map fragment. A new one is built
        // and added only when none is found, so two maps are never stacked in the same container.
        MapFragment mapFragment = (MapFragment)getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        if (mapFragment == null) {
            // The options are built only on this path, so a restored fragment is not given them
            // again here.
            NaverMapOptions option = new NaverMapOptions();
            option.r(false);
            option.a(new String[] { "building" });
            mapFragment = MapFragment.a(option);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.map_fragment, mapFragment);
            fragmentTransaction.commit();
        }
        // Runs on both paths, so a restored fragment is also handed this activity, which
        // implements OnMapReadyCallback. onMapReady then stores the map and starts the route
        // request.
        mapFragment.a(this);

        settings = PrefsHelper.getInstance();

        Toolbar toolbar = (Toolbar)findViewById(R.id.tb);
        setSupportActionBar(toolbar);

        ImageButton btnBack = (ImageButton)findViewById(R.id.btn_close);
        btnBack.setOnClickListener(new NaverMapBackClickListener(this));

        TextView title = (TextView)findViewById(R.id.tv_title);
        title.setText(R.string.order_map_title);

        distanceText = (TextView)findViewById(R.id.tv_distance);
        dvryDistanceText = (TextView)findViewById(R.id.tv_dvry_distance);

        // Both route buttons are dispatched by view id in onClick.
        findViewById(R.id.l_walk).setOnClickListener(this);
        findViewById(R.id.l_car).setOnClickListener(this);


        //주문번호 파라매터
        try {
            // If the intent has no extras, getExtras() returns null and the resulting exception
            // lands in the catch below. Missing keys fall back to empty strings, or to A1 for the
            // order type.
            orderNo = getIntent().getExtras().getString("ORDER", "");
            orderStatusCode = getIntent().getExtras().getString("ORD_STATUS_CD", "");
            orderDate = getIntent().getExtras().getString("ORD_DATE", "");
            orderType = getIntent().getExtras().getString("ORD_TYPE", "A1");


        } catch (Exception e) {
            e.printStackTrace();
            // finish() only schedules the close. onCreate keeps running, so the view lookups below
            // still execute after this toast.
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.daummap_err, Toast.LENGTH_SHORT).show();
            finish();
        }

        ImageButton showLocationButton = (ImageButton)findViewById(R.id.btn_location);
        showLocationButton.setOnClickListener(new NaverMapToggleListener(this));

        addrViewLayout = (LinearLayoutCompat)findViewById(R.id.ll_addr_view);
        saAddrText = (TextView)findViewById(R.id.tv_view_sa_addr);
        eaAddrText = (TextView)findViewById(R.id.tv_view_ea_addr);

        distanceLayout = (LinearLayoutCompat)findViewById(R.id.ll_distance);
        dvryDistanceLayout = (LinearLayoutCompat)findViewById(R.id.ll_dvry_distance);

    }

    /**
     * 경로 조회
     */
    private void requestRoute() {
        // The progress indicator is shown before the request is sent; the response side is handled
        // in NaverMapResponseListener.
        showProgress();

        // Every payload field is closed by the same separator character. For example, order 123 at
        // 37.5 and 127.0 gives 123│37.5│127.0│, with an empty field wherever a preference is
        // missing.
        String orderNoSql = orderNo + "│";
        String geoLat = prefs.getString("MAP_USER_LAT", "") + "│";
        String geoLng = prefs.getString("MAP_USER_LON", "") + "│";

        // The call sequence doubles as the request key for TcpManager. If the counter returns 15,
        // callSeq is AWK115.
        String callSeq = "AWK1" + AppUtils.incrementTcpCount();

        // The request code depends on orderType, which defaults to A1 when the intent carried
        // none.
        String reqCode = OrderRules.getDetailReqCode(orderType);

        String param = GsonUtil.getInstance().buildRequest("AWK1", reqCode, orderNoSql + geoLat + geoLng, callSeq);

        // The listener holds this activity, so the response can reach the display methods; the
        // same callSeq ties the reply to this request.
        TcpManager.getInstance().sendRequest(callSeq, param, new NaverMapResponseListener(this));
    }

    /**
     * 주문정보 출력
     */
    final void updateInfoViews() {
        // With the option on (default Y), the two distance texts are shown. Otherwise both rows
        // become INVISIBLE, which keeps their layout space, unlike the GONE used for the address
        // panel.
        if(settings.getString("WK_DISTANCE_VIEW_YN", "Y").equals("Y")) {
            distanceText.setText(productInfo.value10);
            dvryDistanceText.setText(productInfo.value11);
        } else {
            distanceLayout.setVisibility(View.INVISIBLE);
            dvryDistanceLayout.setVisibility(View.INVISIBLE);
        }

        // The start label uses value1 and the destination label uses value4.
        saAddrText.setText("출발: " + productInfo.value1);
        eaAddrText.setText("도착: " + productInfo.value4);

        final CheckedTextView toggleView = (CheckedTextView)findViewById(R.id.toggle_addr_view);
        // Restores the panel state saved by the click handler below; the default is hidden.
        toggleView.setChecked(settings.getBoolean("MAP_ADDR_VIEW", false));
        if (toggleView.isChecked()) {
            addrViewLayout.setVisibility(View.VISIBLE);
        } else {
            addrViewLayout.setVisibility(View.GONE);
        }

        // Flips the check by hand, saves it under MAP_ADDR_VIEW so the next screen starts the same
        // way, and shows or hides the panel to match.
        toggleView.setOnClickListener(v -> {
            final Checkable checkable = (Checkable) v;
            final boolean checked = !checkable.isChecked();
            checkable.setChecked(checked);
            settings.putBoolean2("MAP_ADDR_VIEW", checked);

            if (checked) {
                addrViewLayout.setVisibility(View.VISIBLE);
            }else {
                addrViewLayout.setVisibility(View.GONE);
            }
        });
    }

    final void showAddressWarnings() {
        // Each check runs on its own, so an order missing both coordinate pairs shows two toasts.
        // Drawing still goes ahead; the marker methods simply skip the missing points.
        if (CommonUtil.isEmpty2((Object) productInfo.value2) || CommonUtil.isEmpty2((Object) productInfo.value3)) {
            Toast.makeText(DeliveryApplication.getAppContext(), "가맹점 주소가 없습니다.", Toast.LENGTH_SHORT).show();
        }
        if (CommonUtil.isEmpty2((Object) productInfo.value5) || CommonUtil.isEmpty2((Object) productInfo.value6)) {
            Toast.makeText(DeliveryApplication.getAppContext(), "도착지 주소가 없습니다.", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Called with the ready map. It binds the map controls and toggles, stores the map, then asks
     * for the route, so overlays are only drawn once the map exists.
     */
    @Override
    public void onMapReady(NaverMap naverMap) {
        naverMap.B().a(false);
        naverMap.B().e(false);

        ZoomControlView zoomControlView = (ZoomControlView)findViewById(R.id.zoom);
        // The on-screen zoom control is bound to this map instance.
        zoomControlView.setMap(naverMap);

        // The stored setting is scaled by -0.1. A stored 3 gives -0.3f, and the default 0 gives 0.
        naverMap.b(settings.getInt("NAVER_MAP_LIGHTNESS", 0) * -0.1f);

        // These two values are the same bounds that the camera callback below clamps lastZoom to.
        naverMap.b(7.0);
        naverMap.a(18.0);

        // Only reason -1 is handled. For other reasons, or when the zoom equals lastZoom, nothing
        // happens.
        naverMap.a((int reason, boolean animated) -> {
            // 사용자 제스처로 카메라가 움직인 경우
            if (reason == -1) {
                CameraPosition cameraPosition = naverMap.i();
                if (lastZoom != cameraPosition.zoom) {
                    if (lastZoom == 0) {
                        lastZoom = cameraPosition.zoom;
                    } else if (lastZoom < cameraPosition.zoom) {
                        // Moves lastZoom 0.05 past the new zoom in the direction of change. With
                        // lastZoom 10 and a new zoom of 11 it becomes 11.05; with lastZoom 12 and
                        // a zoom of 11 it becomes 10.95.
                        lastZoom = cameraPosition.zoom + 0.05;
                    } else if (lastZoom > cameraPosition.zoom) {
                        lastZoom = cameraPosition.zoom - 0.05;
                    } else {
                        lastZoom = cameraPosition.zoom;
                    }

                    // Clamps after the nudge. A zoom of 6.98 reached while zooming out gives 6.93,
                    // which is raised to 7.0.
                    if (lastZoom < 7.0) {
                        lastZoom = 7.0;
                    } else if (lastZoom > 18.0) {
                        lastZoom = 18.0;
                    }
                    // The handler drops any pending zoom message first, so a burst of camera
                    // callbacks leaves at most one queued.
                    zoomHandler.startMapZoom();
                }
            }
        });

        // Traffic mode (교통량) 지원 기능.
        findViewById(R.id.toggle_traffic_mode).setOnClickListener(v -> {
            final Checkable checkable = (Checkable) v;
            final boolean checked = !checkable.isChecked();
            checkable.setChecked(checked);
            naverMap.a("ctt", checked);
        });

        // 야간 모드 전환.
        findViewById(R.id.toggle_night_mode).setOnClickListener(v -> {
            final Checkable checkable = (Checkable) v;
            final boolean checked = !checkable.isChecked();
            checkable.setChecked(checked);
            naverMap.b(checked);
        });


        // Only records the state in trackingMode; the map itself is not touched here.
        findViewById(R.id.toggle_tracking_mode).setOnClickListener(v -> {
            final Checkable checkable = (Checkable) v;
            final boolean checked = !checkable.isChecked();
            checkable.setChecked(checked);

            trackingMode = checked;
        });

        // The field must be set before requestRoute (called next), because its response leads to
        // methods that attach overlays to this.naverMap.
        this.naverMap = naverMap;

        //주문번호 경로 조회
        requestRoute();
    }

    /**
     * 주문 포함 마커들
     */
    final void showOrderMarkers() {
        // Runs only when ORDER_MAP_CTH_VIEW is on (default true) and the order status is in the
        // 2001 group.
        if (settings.getBoolean("ORDER_MAP_CTH_VIEW", true)
                && (orderStatusCode.equals("2001") || orderStatusCode.equals("6101") || orderStatusCode.equals("7101") || orderStatusCode.equals("8101"))) {
            // Re-queried on every call. The markers, windows and lines made in this loop live only
            // in local variables, so this method keeps no handle to them. The same-named fields
            // are separate objects.
            deliveryList.clear();
            deliveryList.addAll(queryDeliveries());

            // One pixel width shared by every link line drawn in the loop.
            final int lineWidth = getResources().getDimensionPixelSize(R.dimen.overlay_line_width);

            // A single try around the loop: an exception on one order stops the remaining orders,
            // but overlays already attached stay on the map.
            try {
                for(int i=0;i<deliveryList.size();i++){
                    // 출발지 인포윈도우
                    final InfoWindow SAInfoWindow = new InfoWindow();
                    SAInfoWindow.setAdapter(new InfoWindowViewAdapter(NaverMapActivity.this));

                    // 출발지 마커
                    final Marker storeMarker = new Marker();
                    // The marker is placed even when the stored coordinates are empty. The
                    // emptiness checks below only decide whether the point joins viaLatLngs and
                    // the link line.
                    final LatLng storeLatLng = new LatLng(StringUtil.parseDouble(deliveryList.get(i).getSaLatY()), StringUtil.parseDouble(deliveryList.get(i).getSaLngX()));
                    storeMarker.setPosition(storeLatLng);
                    storeMarker.setIconPerspectiveEnabled(true);
                    /**경과시간 표시**/
                    try{

                        storeMarker.setCaptionColor(Color.RED);
                        storeMarker.setCaptionAlign(Align.Center);
                        storeMarker.setCaptionHaloColor(Color.rgb(200, 255, 200)); // 캡션 테두리 color
                        // Minutes since the order date, cast to int. 42 becomes the caption 42,
                        // while 120 is shown as 99+ so the caption stays short.
                        int elapsedTime = (int) DateUtil.minutesSince(deliveryList.get(i).getOrdDate());
                        if(!CommonUtil.isEmpty2(elapsedTime)) {
                            if(elapsedTime>99) {
                                storeMarker.setCaptionText("99+");
                            } else {
                                storeMarker.setCaptionText("" + elapsedTime);
                            }
                        }
                    }catch (Exception e) {
                        Logger2.errorWithThrowable(logTag, e);
                    }
                    storeMarker.setIcon(OverlayImage.a(R.drawable.img_pin_store_bg));

                    // The tag is the text that InfoWindowViewAdapter shows for this marker.
                    storeMarker.setTag(deliveryList.get(i).getCthWkCode());

                    // On click, the handler branches on marker.j(): when it is null the window's
                    // a() is given the marker, otherwise the window's j() is called.
                    storeMarker.a(overlay -> {
                        final Marker marker = (Marker)overlay;
                        if (marker.j() == null) {
                            SAInfoWindow.a(storeMarker);
                        } else {
                            SAInfoWindow.j();
                        }
                        return true;
                    });
                    storeMarker.a(naverMap);

                    // A setting of 0 (the default) calls a() with the marker right away; any other
                    // value calls j().
                    if (settings.getInt("MAP_INFO_YN", 0) == 0) {
                        SAInfoWindow.a(storeMarker);
                    } else {
                        SAInfoWindow.j();
                    }

                    // Only points with both coordinates present are added to the camera bounds.
                    if(!CommonUtil.isEmpty2((Object) deliveryList.get(i).getSaLatY()) && !CommonUtil.isEmpty2((Object) deliveryList.get(i).getSaLngX())) {
                        viaLatLngs.add(storeLatLng);
                    }

                    SAInfoWindow.a(overlay -> {
                        final InfoWindow iw = (InfoWindow)overlay;
                        iw.j();
                        return true;
                    });

                    // 도착지 인포윈도우
                    final InfoWindow EAInfoWindow = new InfoWindow();
                    EAInfoWindow.setAdapter(new InfoWindowViewAdapter(NaverMapActivity.this));

                    // 도착지 마커
                    final Marker customerMarker = new Marker();
                    final LatLng customerLatLng = new LatLng(StringUtil.parseDouble(deliveryList.get(i).getEaLatY()), StringUtil.parseDouble(deliveryList.get(i).getEaLngX()));

                    customerMarker.setPosition(customerLatLng);
                    customerMarker.setIconPerspectiveEnabled(true);
                    try{

                        customerMarker.setCaptionColor(Color.BLUE);
                        customerMarker.setCaptionAlign(Align.Center);
                        customerMarker.setCaptionHaloColor(Color.rgb(200, 255, 200)); // 캡션 테두리 color
                        int elapsedTime2;
                        // For the 3003-group statuses the caption counts from the arrival date.
                        // Otherwise it counts from the order date, as the store caption does.
                        if(deliveryList.get(i).getOrdStatusCd().equals("3003") || deliveryList.get(i).getOrdStatusCd().equals("6203") || deliveryList.get(i).getOrdStatusCd().equals("7203")) {
                            elapsedTime2 = (int) DateUtil.minutesSince(deliveryList.get(i).getCthWkArrDate());
                        } else {
                            elapsedTime2 = (int) DateUtil.minutesSince(deliveryList.get(i).getOrdDate());
                        }
                        if(!CommonUtil.isEmpty2(elapsedTime2)) {
                            if(elapsedTime2>99) {
                                customerMarker.setCaptionText("99+");
                            } else {
                                customerMarker.setCaptionText("" + elapsedTime2);
                            }
                        }
                    }catch (Exception e) {
                        Logger2.errorWithThrowable(logTag, e);
                    }

                    // Uses the same status test as the caption, so the icon and the time base
                    // always change together.
                    if(deliveryList.get(i).getOrdStatusCd().equals("3003") || deliveryList.get(i).getOrdStatusCd().equals("6203") || deliveryList.get(i).getOrdStatusCd().equals("7203")) {
                        customerMarker.setIcon(OverlayImage.a(R.drawable.img_pin_start));
                    } else {
                        customerMarker.setIcon(OverlayImage.a(R.drawable.img_pin_customer_bg));
                    }



                    // The destination marker shows the order number, while the store marker shows
                    // the code from getCthWkCode.
                    customerMarker.setTag(deliveryList.get(i).getOrdNo());


                    customerMarker.a(overlay -> {
                        final Marker marker = (Marker)overlay;
                        if (marker.j() == null) {
                            EAInfoWindow.a(customerMarker);
                        } else {
                            EAInfoWindow.j();
                        }
                        return true;
                    });
                    customerMarker.a(naverMap);

                    if (settings.getInt("MAP_INFO_YN", 0) == 0) {
                        EAInfoWindow.a(customerMarker);
                    } else {
                        EAInfoWindow.j();
                    }

                    if(!CommonUtil.isEmpty2((Object) deliveryList.get(i).getEaLatY()) && !CommonUtil.isEmpty2((Object) deliveryList.get(i).getEaLngX())) {
                        viaLatLngs.add(customerLatLng);
                    }

                    EAInfoWindow.a(overlay -> {
                        final InfoWindow iw = (InfoWindow)overlay;
                        iw.j();
                        return true;
                    });
                    // 출발지-도착지 연결선
                    final PolylineOverlay polyline = new PolylineOverlay();
                    // Built from whichever of the two endpoints have both coordinates present.
                    List<LatLng> polylineLatLngs = new ArrayList<>();

                    if(!CommonUtil.isEmpty2((Object) deliveryList.get(i).getSaLatY()) && !CommonUtil.isEmpty2((Object) deliveryList.get(i).getSaLngX())) {
                        polylineLatLngs.add(storeLatLng);
                    }

                    if(!CommonUtil.isEmpty2((Object) deliveryList.get(i).getEaLatY()) && !CommonUtil.isEmpty2((Object) deliveryList.get(i).getEaLngX())) {
                        polylineLatLngs.add(customerLatLng);
                    }
                    polyline.setColor(ResourcesCompat.getColor( getResources(), R.color.line_color_yellow, getTheme()));

                    // A line is attached only when both endpoints were added; an order missing
                    // either point gets markers but no line.
                    if(polylineLatLngs.size() >= 2) {
                        polyline.setWidth(lineWidth);
                        polyline.setCoords(polylineLatLngs);
                        polyline.a(naverMap);
                    }
                }

            }catch (Exception e){
                Logger2.errorWithThrowable(logTag, e);
            }
        }
    }


    /**
     * Returns orders whose CTH_WK_CODE equals the stored WK_CODE and whose status is 3001 or 3003,
     * sorted oldest first by READY_CHANGE_DATE. If WK_CODE is not stored, the filter compares
     * against an empty string.
     */
    private synchronized List<DeliveryOrder> queryDeliveries() {
        final String wkCode = prefs.getString("WK_CODE", "");
        RealmQuery<DeliveryOrder> realmQuery = realm.where(DeliveryOrder.class)
                .equalTo("CTH_WK_CODE", wkCode)
                .beginGroup()
                .equalTo("ORD_STATUS_CD", "3001")
                .or()
                .equalTo("ORD_STATUS_CD", "3003")
                .endGroup();

        // copyFromRealm returns unmanaged copies, so the list stays readable after realm is closed
        // and does not change when the database does.
        return realm.copyFromRealm(realmQuery.findAll().sort("READY_CHANGE_DATE", Sort.ASCENDING));

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The timer runs only while the activity is in the foreground.
        startRefreshTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here stops the ticks while the screen is not visible.
        stopRefreshTimer();
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy. Nothing in this class reopens it, so queryDeliveries must
        // not run after this point.
        if (realm != null) {
            realm.close();
        }

        super.onDestroy();
    }

    /**
     * 지도 화면 타이머 시작
     */
    private void startRefreshTimer() {
        // Cancels any earlier timer so that only one timer ever ticks, even if onResume runs twice
        // without a pause.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        // A new task is needed each time, because a TimerTask cannot be scheduled again once its
        // timer is cancelled.
        refreshTask = new RefreshTimerTask(this);

        refreshTimer = new Timer();
        // First run after 3000 ms, then every 1000 ms on the timer's own background thread.
        refreshTimer.schedule(refreshTask, 3000,1000);
    }

    /**
     * 지도 화면 타이머 종료
     */
    private void stopRefreshTimer() {
        // The cancelled timer stays in the field; startRefreshTimer replaces it with a new one.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    /**
     * 배송원 위치표시 마커 표시
     */
    final void showUserMarker() {
        // The first call builds the rider marker and its window. Later calls only move it to the
        // latest stored position, so it is safe to call on every refresh.
        if (myLocationMarker == null) {
            final InfoWindow myLocInfoWindow = new InfoWindow();
            myLocInfoWindow.setAdapter(new InfoWindowViewAdapter(NaverMapActivity.this));

            myLocationMarker = new Marker();
            // The position comes from the same preference strings that requestRoute sends.
            final LatLng myLatLng = new LatLng(StringUtil.parseDouble(prefs.getString("MAP_USER_LAT", "")), StringUtil.parseDouble(prefs.getString("MAP_USER_LON", "")));
            myLocationMarker.setPosition(myLatLng);
            myLocationMarker.setIconPerspectiveEnabled(true);
            myLocationMarker.setIcon(OverlayImage.a(R.drawable.img_pin_my_location));
            // The window for this marker shows the rider's stored name.
            myLocationMarker.setTag(prefs.getString("WK_NAME", ""));

            myLocationMarker.a(overlay -> {
                final Marker marker = (Marker)overlay;
                if (marker.j() == null) {
                    myLocInfoWindow.a(myLocationMarker);
                } else {
                    myLocInfoWindow.j();
                }
                return true;
            });

            myLocationMarker.a(naverMap);

            // Same MAP_INFO_YN rule as the other markers: 0 calls a() with the marker, any other
            // value calls j().
            if (settings.getInt("MAP_INFO_YN", 0) == 0) {
                myLocInfoWindow.a(myLocationMarker);
            } else {
                myLocInfoWindow.j();
            }

            myLocInfoWindow.a(overlay -> {
                final InfoWindow iw = (InfoWindow)overlay;
                iw.j();
                return true;
            });
        } else {
            // Only the position changes here; the icon, tag and window set on the first call stay
            // as they were.
            final LatLng myLatLng = new LatLng(StringUtil.parseDouble(prefs.getString("MAP_USER_LAT", "")), StringUtil.parseDouble(prefs.getString("MAP_USER_LON", "")));
            myLocationMarker.setPosition(myLatLng);
        }
    }

    /**
     * 가맹점 위치표시 마커 표시
     */
    final void showStoreMarker() {
        // Does nothing unless both store coordinates are present, so the field can stay null for
        // such an order.
        if (!CommonUtil.isEmpty2((Object) productInfo.value2) && !CommonUtil.isEmpty2((Object) productInfo.value3)) {
            if (storeMarker == null) {
                final InfoWindow storeInfoWindow = new InfoWindow();
                storeInfoWindow.setAdapter(new InfoWindowViewAdapter(NaverMapActivity.this));

                storeMarker = new Marker();
                final LatLng storeLatLng = new LatLng(StringUtil.parseDouble(productInfo.value2), StringUtil.parseDouble(productInfo.value3));
                storeMarker.setPosition(storeLatLng);
                storeMarker.setIconPerspectiveEnabled(true);
                /**경과시간 표시**/
                try{

                    storeMarker.setCaptionColor(Color.RED);
                    storeMarker.setCaptionAlign(Align.Center);
                    storeMarker.setCaptionHaloColor(Color.rgb(200, 255, 200)); // 캡션 테두리 color
                    // This caption counts from the intent's ORD_DATE rather than a database date.
                    int elapsedTime = (int) DateUtil.minutesSince(orderDate);
                    if(!CommonUtil.isEmpty2(elapsedTime)) {
                        if(elapsedTime>99) {
                            storeMarker.setCaptionText("99+");
                        } else {
                            storeMarker.setCaptionText("" + elapsedTime);
                        }
                    }
                }catch (Exception e) {
                    Logger2.errorWithThrowable(logTag, e);
                }
                storeMarker.setIcon(OverlayImage.a(R.drawable.img_pin_store_bg));

                // value0 is the text this marker's window displays.
                storeMarker.setTag(productInfo.value0);

                storeMarker.a(overlay -> {
                    final Marker marker = (Marker)overlay;
                    if (marker.j() == null) {
                        storeInfoWindow.a(storeMarker);
                    } else {
                        storeInfoWindow.j();
                    }
                    return true;
                });
                storeMarker.a(naverMap);

                if (settings.getInt("MAP_INFO_YN", 0) == 0) {
                    storeInfoWindow.a(storeMarker);
                } else {
                    storeInfoWindow.j();
                }

                storeInfoWindow.a(overlay -> {
                    final InfoWindow iw = (InfoWindow)overlay;
                    iw.j();
                    return true;
                });
            } else {

                // Later calls only refresh the elapsed-minute caption; the position is not moved.
                try{
                    int elapsedTime = (int) DateUtil.minutesSince(orderDate);
                    if(!CommonUtil.isEmpty2(elapsedTime)) {
                        if(elapsedTime>99) {
                            storeMarker.setCaptionText("99+");
                        } else {
                            storeMarker.setCaptionText("" + elapsedTime);
                        }
                    }
                }catch (Exception e) {
                    Logger2.errorWithThrowable(logTag, e);
                }
            }
        }
    }

    /**
     * 도착지 위치표시 마커 표시
     */
    final void showCustomerMarker() {
        // Same pattern as showStoreMarker, guarded by the destination coordinates.
        if (!CommonUtil.isEmpty2((Object) productInfo.value5) && !CommonUtil.isEmpty2((Object) productInfo.value6)) {
            if (customerMarker == null) {
                final InfoWindow customerInfoWindow = new InfoWindow();
                customerInfoWindow.setAdapter(new InfoWindowViewAdapter(NaverMapActivity.this));

                customerMarker = new Marker();
                final LatLng customerLatLng = new LatLng(StringUtil.parseDouble(productInfo.value5), StringUtil.parseDouble(productInfo.value6));
                customerMarker.setPosition(customerLatLng);
                customerMarker.setIconPerspectiveEnabled(true);
                /**경과시간 표시**/
                try{

                    customerMarker.setCaptionColor(Color.BLUE);
                    customerMarker.setCaptionAlign(Align.Center);
                    customerMarker.setCaptionHaloColor(Color.rgb(200, 255, 200)); // 캡션 테두리 color
                    // Counts from orderDate for every status, unlike the other-order loop, which
                    // counts from the arrival date for the 3003 group.
                    int elapsedTime = (int) DateUtil.minutesSince(orderDate);
                    if(!CommonUtil.isEmpty2(elapsedTime)) {
                        if(elapsedTime>99) {
                            customerMarker.setCaptionText("99+");
                        } else {
                            customerMarker.setCaptionText("" + elapsedTime);
                        }
                    }
                }catch (Exception e) {
                    Logger2.errorWithThrowable(logTag, e);
                }
                // Uses the same status test that makes the customer the route target in
                // updateRoute and onClick.
                if(orderStatusCode.equals("3003") || orderStatusCode.equals("6203") || orderStatusCode.equals("7203")) {
                    customerMarker.setIcon(OverlayImage.a(R.drawable.img_pin_start));
                } else {
                    customerMarker.setIcon(OverlayImage.a(R.drawable.img_pin_customer_bg));
                }

                // value4, the destination address text, is what this marker's window shows.
                customerMarker.setTag(productInfo.value4);

                customerMarker.a(overlay -> {
                    final Marker marker = (Marker)overlay;
                    if (marker.j() == null) {
                        customerInfoWindow.a(customerMarker);
                    } else {
                        customerInfoWindow.j();
                    }
                    return true;
                });
                customerMarker.a(naverMap);

                if (settings.getInt("MAP_INFO_YN", 0) == 0) {
                    customerInfoWindow.a(customerMarker);
                } else {
                    customerInfoWindow.j();
                }

                customerInfoWindow.a(overlay -> {
                    final InfoWindow iw = (InfoWindow)overlay;
                    iw.j();
                    return true;
                });

            } else {
                // Refreshes only the caption, counting from the same orderDate.
                try{
                    int elapsedTime = (int) DateUtil.minutesSince(orderDate);
                    if(!CommonUtil.isEmpty2(elapsedTime)) {
                        if(elapsedTime>99) {
                            customerMarker.setCaptionText("99+");
                        } else {
                            customerMarker.setCaptionText("" + elapsedTime);
                        }
                    }
                }catch (Exception e) {
                    Logger2.errorWithThrowable(logTag, e);
                }
            }
        }
    }

    /**
     * With isCheck false the list is rebuilt from scratch. With isCheck true, new points are
     * appended to the existing ones and the camera is then fitted to the result.
     */
    void updateRoute(boolean isCheck) {
        if(isCheck == false) {
            // Without this clear, each false call would add another copy of the rider, store and
            // destination points.
            routeLatLngs.clear();
        }

        //화면별로 경로 설정
        if(orderStatusCode.equals("3003") || orderStatusCode.equals("6203") || orderStatusCode.equals("7203")) {
            // For the 3003 group the route is the rider followed by the customer, giving at most
            // two points. Otherwise it is the rider, then the store, then the customer, giving up
            // to three; a missing pair is simply skipped.
            routeLatLngs.add(new LatLng(StringUtil.parseDouble(prefs.getString("MAP_USER_LAT", "")), StringUtil.parseDouble(prefs.getString("MAP_USER_LON", ""))));
            if (!CommonUtil.isEmpty2((Object) productInfo.value5) && !CommonUtil.isEmpty2((Object) productInfo.value6)) {
                routeLatLngs.add(new LatLng(StringUtil.parseDouble(productInfo.value5), StringUtil.parseDouble(productInfo.value6)));
            }
        } else {
            routeLatLngs.add(new LatLng(StringUtil.parseDouble(prefs.getString("MAP_USER_LAT", "")), StringUtil.parseDouble(prefs.getString("MAP_USER_LON", ""))));

            if (!CommonUtil.isEmpty2((Object) productInfo.value2) && !CommonUtil.isEmpty2((Object) productInfo.value3)) {
                routeLatLngs.add(new LatLng(StringUtil.parseDouble(productInfo.value2), StringUtil.parseDouble(productInfo.value3)));
            }

            if (!CommonUtil.isEmpty2((Object) productInfo.value5) && !CommonUtil.isEmpty2((Object) productInfo.value6)) {
                routeLatLngs.add(new LatLng(StringUtil.parseDouble(productInfo.value5), StringUtil.parseDouble(productInfo.value6)));
            }
        }

        //지도 이동 옵션
        if(isCheck) {
            LatLngBounds.Builder builder;
            // For the 2001-group statuses the bounds also cover the other orders' points, so every
            // marker drawn by showOrderMarkers stays on screen.
            if(orderStatusCode.equals("2001") || orderStatusCode.equals("6101") || orderStatusCode.equals("7101") || orderStatusCode.equals("8101")) {
                List<LatLng> latLngList = new ArrayList<>();
                latLngList.addAll(routeLatLngs);
                if(!CommonUtil.isEmpty2(viaLatLngs)) {
                    latLngList.addAll(viaLatLngs);
                }

                builder = new LatLngBounds.Builder().a(latLngList);
            } else {
                builder = new LatLngBounds.Builder().a(routeLatLngs);
            }
            // The same side padding is used left and right, with separate top and bottom values,
            // passed in that order to CameraUpdate.
            int padding = getResources().getDimensionPixelSize(R.dimen.fit_bounds_padding);
            int paddingTop = getResources().getDimensionPixelSize(R.dimen.fit_bounds_padding_top);
            int paddingBottom = getResources().getDimensionPixelSize(R.dimen.fit_bounds_padding_bottom);

            naverMap.a(CameraUpdate.a(builder.a(), padding, paddingTop, padding, paddingBottom));
        }
    }

    /**
     * Reuses one overlay across calls, so redrawing replaces the line instead of adding another.
     */
    final void drawRoutePolyline() {
        final int lineWidth = getResources().getDimensionPixelSize(R.dimen.overlay_line_width);

        if (routePolyline == null) {
            routePolyline = new PolylineOverlay();
        }

        // With fewer than two points, nothing is set or attached, and any line already on the map
        // keeps its previous coordinates.
        if(routeLatLngs.size() >= 2) {
            routePolyline.setWidth(lineWidth);
            routePolyline.setCoords(routeLatLngs);
            routePolyline.setColor(ResourcesCompat.getColor(getResources(), R.color.line_color_rad, getTheme()));
            routePolyline.a(naverMap);
        }
    }



    /**
     * The walk and car buttons share one structure. The status picks the destination (the customer
     * for the 3003 group, otherwise the store), and URL_SCHEME_MAP_TYPE picks the scheme: 0 uses
     * daummaps, anything else uses nmap.
     */
    @Override
    public void onClick(View v) {
         if(v.getId() == R.id.l_walk) {
             // Guards against tapping before the route response has filled productInfo.
             if(CommonUtil.isEmpty2(productInfo)) {
                 Toast.makeText(DeliveryApplication.getAppContext(), "위치 정보가 없습니다.", Toast.LENGTH_SHORT).show();
                 return;
             }

             // Both the store and the customer coordinates are required, even though only one pair
             // becomes the destination.
             if (CommonUtil.isEmpty2((Object) productInfo.value2) || CommonUtil.isEmpty2((Object) productInfo.value3)
                     || CommonUtil.isEmpty2((Object) productInfo.value5) || CommonUtil.isEmpty2((Object) productInfo.value6)) {
                 Toast.makeText(DeliveryApplication.getAppContext(), "가맹점 또는 고객 위치정보가 없습니다.", Toast.LENGTH_SHORT).show();
                 return;
             }

             if(orderStatusCode.equals("3003") || orderStatusCode.equals("6203") || orderStatusCode.equals("7203")) {
                 if(PrefsHelper.getInstance().getInt("URL_SCHEME_MAP_TYPE", 0) == 0) {
                     Intent intent = new Intent();
                     intent.setAction(Intent.ACTION_VIEW);
                     // The start point is the rider's stored position and the end point is the
                     // customer; by=FOOT selects walking.
                     intent.setData(Uri.parse("daummaps://route?sp=" + prefs.getString("MAP_USER_LAT", "") + "," + prefs.getString("MAP_USER_LON", "") +
                             "&ep=" + productInfo.value5 + "," + productInfo.value6 +
                             "&by=FOOT"));
                     if(isIntentResolvable(intent)) {
                         startActivity(intent);
                     } else {
                         // If no app handles the scheme, a store web page opens instead. This
                         // fallback has no ActivityNotFoundException catch.
                         Intent packageIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=net.daum.android.map"));
                         packageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         startActivity(packageIntent);
                     }
                 } else {
                     // The Korean place labels are URL-encoded before joining the query, and
                     // appname carries this package name.
                     String uri = "nmap://route/walk?" + "slat=" + prefs.getString("MAP_USER_LAT", "") + "&slng=" + prefs.getString("MAP_USER_LON", "") + "&sname=" + urlEncode("배송원") + "&"
                             + "dlat=" + productInfo.value5 + "&dlng=" + productInfo.value6 + "&dname=" + urlEncode("고객") + "&appname=" + getPackageName();
                     Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                     intent.addCategory(Intent.CATEGORY_BROWSABLE);

                     if(isIntentResolvable(intent)) {
                         startActivity(intent);
                     } else {
                         // The market fallback is wrapped in a try, so a device without a store
                         // app only logs the exception.
                         Intent packageIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.nhn.android.nmap"));
                         packageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         try {
                             startActivity(packageIntent);
                         } catch (ActivityNotFoundException e) {
                             // No store app to open the link.
                             e.printStackTrace();
                         }
                     }
                 }
             } else {
                 // Same as the branch above, but the destination is the store (value2, value3).
                 if(PrefsHelper.getInstance().getInt("URL_SCHEME_MAP_TYPE", 0) == 0) {
                     Intent intent = new Intent();
                     intent.setAction(Intent.ACTION_VIEW);
                     intent.setData(Uri.parse("daummaps://route?sp=" + prefs.getString("MAP_USER_LAT", "") + "," + prefs.getString("MAP_USER_LON", "") +
                             "&ep=" + productInfo.value2 + "," + productInfo.value3 +
                             "&by=FOOT"));
                     if(isIntentResolvable(intent)) {
                         startActivity(intent);
                     } else {
                         Intent packageIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=net.daum.android.map"));
                         packageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         startActivity(packageIntent);
                     }
                 } else {
                     String uri = "nmap://route/walk?" + "slat=" + prefs.getString("MAP_USER_LAT", "") + "&slng=" + prefs.getString("MAP_USER_LON", "") + "&sname=" + urlEncode("배송원") + "&"
                             + "dlat=" + productInfo.value2 + "&dlng=" + productInfo.value3 + "&dname=" + urlEncode("가맹점") + "&appname=" + getPackageName();
                     Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                     intent.addCategory(Intent.CATEGORY_BROWSABLE);

                     if(isIntentResolvable(intent)) {
                         startActivity(intent);
                     } else {
                         Intent packageIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.nhn.android.nmap"));
                         packageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         try {
                             startActivity(packageIntent);
                         } catch (ActivityNotFoundException e) {
                             // No store app to open the link.
                             e.printStackTrace();
                         }
                     }
                 }
             }
         } else if(v.getId() == R.id.l_car) {
             // Mirrors the walk branch, except that it uses by=CAR and the route/car path.
             if(CommonUtil.isEmpty2(productInfo)) {
                 Toast.makeText(DeliveryApplication.getAppContext(), "위치 정보가 없습니다.", Toast.LENGTH_SHORT).show();
                 return;
             }

             if (CommonUtil.isEmpty2((Object) productInfo.value2) || CommonUtil.isEmpty2((Object) productInfo.value3)
                     || CommonUtil.isEmpty2((Object) productInfo.value5) || CommonUtil.isEmpty2((Object) productInfo.value6)) {
                 Toast.makeText(DeliveryApplication.getAppContext(), "가맹점 또는 고객 위치정보가 없습니다.", Toast.LENGTH_SHORT).show();
                 return;
             }

             if(orderStatusCode.equals("3003") || orderStatusCode.equals("6203") || orderStatusCode.equals("7203")) {
                 if(PrefsHelper.getInstance().getInt("URL_SCHEME_MAP_TYPE", 0) == 0) {
                     Intent intent = new Intent();
                     intent.setAction(Intent.ACTION_VIEW);
                     intent.setData(Uri.parse("daummaps://route?sp=" + prefs.getString("MAP_USER_LAT", "") + "," + prefs.getString("MAP_USER_LON", "") +
                             "&ep=" + productInfo.value5 + "," + productInfo.value6 +
                             "&by=CAR"));
                     if(isIntentResolvable(intent)) {
                         startActivity(intent);
                     } else {
                         Intent packageIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=net.daum.android.map"));
                         packageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         startActivity(packageIntent);
                     }
                 } else {
                     String uri = "nmap://route/car?" + "slat=" + prefs.getString("MAP_USER_LAT", "") + "&slng=" + prefs.getString("MAP_USER_LON", "") + "&sname=" + urlEncode("배송원") + "&"
                             + "dlat=" + productInfo.value5 + "&dlng=" + productInfo.value6 + "&dname=" + urlEncode("고객") + "&appname=" + getPackageName();
                     Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                     intent.addCategory(Intent.CATEGORY_BROWSABLE);

                     if(isIntentResolvable(intent)) {
                         startActivity(intent);
                     } else {
                         Intent packageIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.nhn.android.nmap"));
                         packageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         try {
                             startActivity(packageIntent);
                         } catch (ActivityNotFoundException e) {
                             // No store app to open the link.
                             e.printStackTrace();
                         }
                     }
                 }
             } else {
                 if(PrefsHelper.getInstance().getInt("URL_SCHEME_MAP_TYPE", 0) == 0) {
                     Intent intent = new Intent();
                     intent.setAction(Intent.ACTION_VIEW);
                     intent.setData(Uri.parse("daummaps://route?sp=" + prefs.getString("MAP_USER_LAT", "") + "," + prefs.getString("MAP_USER_LON", "") +
                             "&ep=" + productInfo.value2 + "," + productInfo.value3 +
                             "&by=CAR"));
                     if(isIntentResolvable(intent)) {
                         startActivity(intent);
                     } else {
                         Intent packageIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=net.daum.android.map"));
                         packageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         startActivity(packageIntent);
                     }
                 } else {
                     String uri = "nmap://route/car?" + "slat=" + prefs.getString("MAP_USER_LAT", "") + "&slng=" + prefs.getString("MAP_USER_LON", "") + "&sname=" + urlEncode("배송원") + "&"
                             + "dlat=" + productInfo.value2 + "&dlng=" + productInfo.value3 + "&dname=" + urlEncode("가맹점") + "&appname=" + getPackageName();
                     Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                     intent.addCategory(Intent.CATEGORY_BROWSABLE);

                     if(isIntentResolvable(intent)) {
                         startActivity(intent);
                     } else {
                         Intent packageIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.nhn.android.nmap"));
                         packageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         try {
                             startActivity(packageIntent);
                         } catch (ActivityNotFoundException e) {
                             // No store app to open the link.
                             e.printStackTrace();
                         }
                     }
                 }
             }
         }

    }

    /**
     * True when at least one activity matches with MATCH_DEFAULT_ONLY, so startActivity should not
     * fail on this intent.
     */
    public boolean isIntentResolvable(Intent intent) {
        List<ResolveInfo> activities = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        return activities != null && activities.size() > 0;
    }


    /**
     * Encodes with the UTF-8 charset, which URLEncoder handles in form style (spaces become +). On
     * UnsupportedEncodingException it returns null.
     */
    public static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 마커 태그를 보여주는 인포 윈도우 어댑터
     */
    private static class InfoWindowViewAdapter extends InfoWindow.ViewAdapter {
        /**
         * Always given NaverMapActivity.this here. getView casts it to Activity, so a non-Activity
         * context would throw.
         */
        private Context context;

        private InfoWindowViewAdapter(Context applicationContext) {
            this.context = applicationContext;
        }

        @Override
        public View getView(InfoWindow infoWindow) {
            // The layout is inflated without a parent, and the returned view is handed back to the
            // window as its content.
            View view = ((Activity)context).getLayoutInflater().inflate(R.layout.custom_naver_infowindow, null);

            TextView tvContent = (TextView)view.findViewById(R.id.content);
            // Shows the tag of the object returned by infoWindow.l() as text; toString() requires
            // that tag to be non-null.
            tvContent.setText("" + infoWindow.l().getTag().toString());
            return view;
        }
    }

    /**
     * 지도 줌 변경 처리 요청
     */
    class LocalHandler {
        /**
         * The one message code used, so removeMessages and the send below refer to the same queue
         * entry.
         */
        private final int msgWhat = 1;
        final NaverMapActivity activity = NaverMapActivity.this;
        /**
         * MapZoomHandler receives this wrapper and, through its activity field, can reach the
         * activity.
         */
        @SuppressLint("HandlerLeak")
        private Handler handler = new MapZoomHandler(this);

        private LocalHandler() {}

        private void startMapZoom() {
            Logger2.debug(logTag, "startMapZoom");
            // Dropping the pending message before sending keeps at most one zoom message queued.
            // Three callbacks in a row still lead to a single handled message.
            handler.removeMessages(msgWhat);
            handler.sendEmptyMessageDelayed(msgWhat, 0);
        }
    }

    /**
     * Created per activity instance with a reference to it, and package-visible for code in this
     * package.
     */
    @SuppressLint("HandlerLeak")
    final Handler mainHandler = new NaverMapHandler(this);


}
