/*
 * Tests the map of my own orders, opened with no extras: orders saved through
 * NaverMapActivityTest.storeOrders decide which markers, captions and polylines appear and where
 * the camera goes. It runs that class's setUp for my stored position and reuses its static
 * helpers, so ME, STORE and the fields set by order() apply here too. Every test must call open(),
 * since tearDown uses screen without a null check.
 */
package com.lordefen.wk.activity;

import static com.lordefen.wk.activity.NaverMapActivityTest.ME;
import static com.lordefen.wk.activity.NaverMapActivityTest.STORE;
import static com.lordefen.wk.activity.NaverMapActivityTest.lines;
import static com.lordefen.wk.activity.NaverMapActivityTest.markers;
import static com.lordefen.wk.activity.NaverMapActivityTest.order;
import static com.lordefen.wk.activity.NaverMapActivityTest.storeOrders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.database.DeliveryOrder;
import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.CameraUpdate;
import com.naver.maps.map.overlay.InfoWindow;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.OverlayImage;
import com.naver.maps.map.overlay.PolylineOverlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * My position and my active orders on the map, as the main screen's location button opens
 * it (no extras): markers, elapsed-minute captions, lines and the camera fitted to them.
 */
@RunWith(RobolectricTestRunner.class)
public class NaverMyMapActivityTest {

    private ActivityController<NaverMyMapActivity> screen;

    @Before
    public void setUp() throws Exception {
        // Builds a NaverMapActivityTest only to run its setUp, which calls Rider.start and stores
        // ME as my position.
        new NaverMapActivityTest().setUp();
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
    }

    private NaverMyMapActivity open() throws InterruptedException {
        screen = Robolectric.buildActivity(NaverMyMapActivity.class).setup();
        NaverMyMapActivity activity = screen.get();
        // A non-null naverMap is the condition every assertion starts from.
        Rider.until(() -> activity.naverMap != null);
        return activity;
    }

    @Test
    public void myOrdersGetMarkersLinesAndTheCameraTakesThemIn() throws Exception {
        DeliveryOrder pickedUp = order("240601100010", "3003", "W0001", 37.56, 126.97);
        // The pickup is dated 330 seconds back, 5.5 minutes, and the caption on its customer
        // marker is expected to read 5.
        pickedUp.setPickupDate(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() - 330_000)));
        // Only the two W0001 orders get markers below; the W0002 order gets none.
        storeOrders(order("240601100009", "3001", "W0001", 37.57, 126.99), pickedUp, order("240601100011", "3001", "W0002", 37.6, 127.1));
        NaverMyMapActivity activity = open();

        List<Marker> markers = markers(activity.naverMap.getOverlays());
        List<Object> tags = new ArrayList<>();
        for (Marker marker : markers) tags.add(marker.getTag());
        // The 3001 order gets both store and customer markers, while the picked-up 3003 order gets
        // only its customer marker.
        assertEquals("[김배달, store 240601100009, customer 240601100009, customer 240601100010]", tags.toString());
        assertEquals("99+", markers.get(1).getCaptionText());
        assertEquals("5", markers.get(3).getCaptionText());
        assertEquals(OverlayImage.fromResource(R.drawable.img_pin_start), markers.get(3).getIcon());
        // the info window opened on my marker shows its tag
        InfoWindow window = markers.get(0).j();
        assertEquals("김배달", ((TextView) window.getAdapter().getView(window).findViewById(R.id.content)).getText().toString());

        List<PolylineOverlay> lines = lines(activity.naverMap.getOverlays());
        assertEquals(2, lines.size());
        assertEquals(3, lines.get(0).getCoords().size());
        assertEquals(activity.getColor(R.color.line_color_blue), lines.get(0).getColor());
        assertEquals(new LatLng(37.56, 126.97), lines.get(1).getCoords().get(1));
        assertEquals(activity.getColor(R.color.line_color_rad), lines.get(1).getColor());

        // Midpoint of the extreme points: (37.57 + 37.56) / 2 = 37.565 and (126.99 + 126.97) / 2 =
        // 126.98; ME and STORE fall inside that span.
        LatLng centre = new LatLng((37.57 + 37.56) / 2, (126.99 + 126.97) / 2);
        assertEquals(centre, activity.naverMap.i().target);
        // The camera is moved away first so that the location button's effect shows: it returns to
        // the same centre.
        activity.naverMap.moveCamera(CameraUpdate.scrollAndZoomTo(STORE, 12));
        activity.findViewById(R.id.btn_location).performClick();
        assertEquals(centre, activity.naverMap.i().target);
    }

    @Test
    public void withNoActiveOrdersTheCameraCentresOnMe() throws Exception {
        // One order is under W0002 and the other has status 4002, and with these the screen is
        // expected to show no order markers.
        storeOrders(order("240601100011", "3001", "W0002", 37.6, 127.1), order("240601100012", "4002", "W0001", 37.6, 127.1));
        NaverMyMapActivity activity = open();

        assertEquals(1, markers(activity.naverMap.getOverlays()).size());
        assertTrue(lines(activity.naverMap.getOverlays()).isEmpty());
        assertEquals(ME, activity.naverMap.i().target);
        // A delta of 0 means the zoom must be exactly 17.
        assertEquals(17.0, activity.naverMap.i().zoom, 0);
    }

    @Test
    public void withNoPositionStoredYetTheLocationButtonLeavesTheCamera() throws Exception {
        // Blanking the stored latitude leaves no position; the target is read after opening so the
        // button is measured against where the camera began.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putString("MAP_USER_LAT", "");
        NaverMyMapActivity activity = open();
        LatLng before = activity.naverMap.i().target;
        activity.findViewById(R.id.btn_location).performClick();

        assertEquals(before, activity.naverMap.i().target);
    }
}
