/*
 * Tests the order map screen: orders are saved locally through OrderDeliveryRepository, the screen
 * is opened with an intent for one order, and the markers, polylines and camera target on its map
 * are checked. storeOrders, order, markers, lines, ME and STORE are static so
 * NaverMyMapActivityTest reuses them. setUp writes my position into preferences as strings, and
 * tearDown destroys the screen a test built, so each test opens at most one screen, held in the
 * screen field. Navigation buttons are checked through the data string of the next started intent.
 */
package com.lordefen.wk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.database.OrderDeliveryRepository;
import com.lordefen.wk.util.PrefsHelper;
import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.Overlay;
import com.naver.maps.map.overlay.PolylineOverlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The order map as a list row opens it (extras ORDER, ORD_STATUS_CD, ORD_DATE, ORD_TYPE): the
 * route reply from the stand-in puts me, the store, the customer and the route on the map, and the
 * navigation buttons build the external map intents.
 */
@RunWith(RobolectricTestRunner.class)
public class NaverMapActivityTest {

    /**
     * My position, written to preferences in setUp; route asserts expect it as the first
     * coordinate of a line.
     */
    static final LatLng ME = new LatLng(37.5651, 126.9895);
    /**
     * Every order built by order() uses this point as its store position.
     */
    static final LatLng STORE = new LatLng(37.5663, 126.9779);

    /**
     * Kept so tearDown can pause, stop and destroy the screen; tearDown skips it while it is still
     * null.
     */
    private ActivityController<NaverMapActivity> screen;

    /** What LoginResponseRunnable and the location job leave in the app's preferences for rider1. */
    @Before
    public void setUp() throws Exception {
        PreferenceHelper prefs = Rider.start();
        // Coordinates are stored as decimal strings built by concatenation, e.g. 37.5651 becomes
        // "37.5651".
        prefs.putString("MAP_USER_LAT", "" + ME.latitude);
        prefs.putString("MAP_USER_LON", "" + ME.longitude);
    }

    /** Orders in Realm as the order sync keeps them (replacing the A1 orders). */
    static void storeOrders(DeliveryOrder... orders) throws InterruptedException {
        List<Object> done = new ArrayList<>();
        // Both callbacks share one list: success adds "ok" and failure adds the Throwable, so the
        // list filling means either outcome and the assert below tells which. The varargs array is
        // copied into a new ArrayList before it is handed over.
        OrderDeliveryRepository.getInstance().saveOrders(new ArrayList<>(Arrays.asList(orders)), "A", "A1", () -> done.add("ok"), done::add);
        Rider.until(() -> !done.isEmpty());
        assertEquals("ok", done.get(0));
    }

    /**
     * Builds an A1 order whose store is STORE and whose customer sits at (eaLat, eaLng); the tests
     * vary only the number, the status, the wkCode and the customer point.
     */
    static DeliveryOrder order(String ordNo, String status, String wkCode, double eaLat, double eaLng) {
        DeliveryOrder order = new DeliveryOrder();
        order.setOrdNo(ordNo);
        order.setOrdStatusCd(status);
        order.setOrderType("A1");
        order.setCthWkCode(wkCode);
        order.setOrdDate("20200101120000");
        order.setPickupDate("20200101120000");
        // ReadyChangeDate is given the order number, so each built order carries a distinct value
        // there.
        order.setReadyChangeDate(ordNo);
        order.setSaAppAddr("store " + ordNo);
        order.setEaAddr("customer " + ordNo);
        order.setSaLatY("" + STORE.latitude);
        order.setSaLngX("" + STORE.longitude);
        order.setEaLatY("" + eaLat);
        order.setEaLngX("" + eaLng);
        return order;
    }

    /**
     * Keeps the map's overlay order, so an index into the result follows the order in which
     * getOverlays reports them.
     */
    static List<Marker> markers(List<Overlay> overlays) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) markers.add((Marker) overlay);
        }
        return markers;
    }

    /**
     * Same filtering as markers, for polylines; indexes follow the overlay order.
     */
    static List<PolylineOverlay> lines(List<Overlay> overlays) {
        List<PolylineOverlay> lines = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof PolylineOverlay) lines.add((PolylineOverlay) overlay);
        }
        return lines;
    }

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
    }

    private NaverMapActivity open(String ordNo, String status) throws InterruptedException {
        // Carries the four extras the screen reads; ORD_DATE and ORD_TYPE match what order() sets
        // on stored orders.
        Intent intent = new Intent(DeliveryApplication.getAppContext(), NaverMapActivity.class);
        intent.putExtra("ORDER", ordNo);
        intent.putExtra("ORD_STATUS_CD", status);
        intent.putExtra("ORD_DATE", "20200101120000");
        intent.putExtra("ORD_TYPE", "A1");
        screen = Robolectric.buildActivity(NaverMapActivity.class, intent).setup();
        NaverMapActivity activity = screen.get();
        // productInfo being set is the point from which the assertions treat the order reply as
        // applied.
        Rider.until(() -> activity.productInfo != null);
        return activity;
    }

    @Test
    public void openOrderShowsRouteMarkersMyOtherOrderAndNavigatesToTheStore() throws Exception {
        // Only 240601100009 is stored locally; the opened 240601100001 is not, and its addresses
        // come from the reply, so the map holds both orders.
        storeOrders(order("240601100009", "3001", "W0001", 37.57, 126.99));
        NaverMapActivity activity = open("240601100001", "2001");

        assertEquals("출발: 서울 중구 세종대로 110", ((TextView) activity.findViewById(R.id.tv_view_sa_addr)).getText().toString());
        // The address panel starts hidden; its toggle stays in view to show it.
        assertFalse(activity.findViewById(R.id.tv_view_sa_addr).isShown());
        assertTrue(activity.findViewById(R.id.toggle_addr_view).isShown());
        List<Overlay> overlays = activity.naverMap.getOverlays();
        List<Object> tags = new ArrayList<>();
        for (Marker marker : markers(overlays)) tags.add(marker.getTag());
        // my other order's store (its rider) and customer, then me, the store and the customer
        assertEquals("[W0001, 240601100009, 김배달, 시청앞 분식, 서울 중구 을지로 30 101호]", tags.toString());
        // Index 3 is the store marker of the opened order, the one after my own marker in the tag
        // order above.
        assertEquals("99+", markers(overlays).get(3).getCaptionText());
        List<PolylineOverlay> lines = lines(overlays);
        // Index 1 is the opened order's route, me → store → customer, with three points.
        assertEquals(2, lines.size());
        assertEquals(ME, lines.get(1).getCoords().get(0));
        assertEquals(STORE, lines.get(1).getCoords().get(1));
        assertEquals(new LatLng(37.5660, 126.9826), lines.get(1).getCoords().get(2));
        // the camera takes in the route and the other order's customer
        LatLng target = activity.naverMap.i().target;
        // The target is the midpoint of the extreme points: (37.57 + 37.5651) / 2 = 37.56755 and
        // (126.99 + 126.9779) / 2 = 126.98395.
        assertEquals((37.57 + ME.latitude) / 2, target.latitude, 1e-9);
        assertEquals((126.99 + STORE.longitude) / 2, target.longitude, 1e-9);
        // in tracking mode each refresh frames me and the store
        activity.findViewById(R.id.toggle_tracking_mode).performClick();
        // The timer task is run by hand and the main looper idled, so the refresh and the work it
        // posts finish before the assert without a real timer.
        new RefreshTimerTask(activity).run();
        shadowOf(Looper.getMainLooper()).idle();
        // Midpoint of me and the store: (37.5651 + 37.5663) / 2 = 37.5657 and (126.9895 +
        // 126.9779) / 2 = 126.9837.
        assertEquals(new LatLng((ME.latitude + STORE.latitude) / 2, (ME.longitude + STORE.longitude) / 2), activity.naverMap.i().target);

        activity.findViewById(R.id.l_car).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=net.daum.android.map", started.getDataString());
    }

    @Test
    public void pickedUpOrderRoutesToTheCustomerInNaverMap() throws Exception {
        PrefsHelper.getInstance().putInt4("URL_SCHEME_MAP_TYPE", 1);
        // NAVER Map installed: it takes nmap:// links from the browser
        ComponentName nmap = new ComponentName("com.nhn.android.nmap", "com.nhn.android.nmap.Route");
        ShadowPackageManager packages = shadowOf(DeliveryApplication.getAppContext().getPackageManager());
        // The filter makes the package manager resolve browsable VIEW intents with the nmap scheme
        // to this component.
        packages.addActivityIfNotPresent(nmap);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("nmap");
        packages.addIntentFilterForActivity(nmap, filter);
        // Opened with status 3003, not 2001, so the route line below is expected to hold two
        // points.
        NaverMapActivity activity = open("240601100001", "3003");
        // me → customer only
        assertEquals(2, lines(activity.naverMap.getOverlays()).get(0).getCoords().size());

        activity.findViewById(R.id.l_walk).performClick();
        String uri = shadowOf(activity).getNextStartedActivity().getDataString();
        // Coordinates appear with four decimals, and dname is compared with the screen's own
        // urlEncode of the label, so the test follows whatever encoding that method uses.
        assertTrue(uri, uri.startsWith("nmap://route/walk?slat=37.5651&slng=126.9895&"));
        assertTrue(uri, uri.contains("&dlat=37.5660&dlng=126.9826&dname=" + NaverMapActivity.urlEncode("고객") + "&appname="));
    }

    @Test
    public void unknownOrderToastsTheStandInsRefusal() throws Exception {
        Intent intent = new Intent(DeliveryApplication.getAppContext(), NaverMapActivity.class);
        intent.putExtra("ORDER", "999999");
        intent.putExtra("ORD_STATUS_CD", "3001");
        screen = Robolectric.buildActivity(NaverMapActivity.class, intent).setup();
        NaverMapActivity activity = screen.get();
        // For an unknown order productInfo is never set, so the wait is on the first toast
        // instead.
        Rider.until(() -> ShadowToast.getLatestToast() != null);

        assertEquals("주문 정보가 없습니다.", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.l_car).performClick();
        // With no order loaded, the car button toasts and starts no intent.
        assertEquals("위치 정보가 없습니다.", ShadowToast.getTextOfLatestToast());
    }
}
