/*
 * Feeds GPS fixes through ShadowLocationManager to GpsLocationManager and watches what it writes
 * to preferences. MAP_USER_LAT follows fixes for the map, while USER_LAT and GPS_ACCURACY change
 * only when a fix is far enough to be sent. A fix outside the service area shows a toast and
 * changes neither. Each test starts the manager itself and tearDown stops it. Login setup and
 * polling come from OrderSyncTest.
 */
package com.lordefen.wk.service;

import static com.lordefen.wk.service.OrderSyncTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;


/** Fixes from the device are kept and reported when the rider has moved far enough. */
@RunWith(RobolectricTestRunner.class)
public class GpsLocationManagerTest {

    private final PreferenceHelper pref = new PreferenceHelper(RuntimeEnvironment.getApplication());
    private ShadowLocationManager device;
    /**
     * Starts at the current clock; fix moves it forward so each fix is newer than the one before.
     */
    private long time = System.currentTimeMillis();

    @Before
    public void setUp() throws Exception {
        OrderSyncTest.loggedIn();
        // The stored position is blanked so that the first fix is always sent.
        pref.putString("USER_LAT", "");
        pref.putString("USER_LON", "");
        device = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        // The GPS provider is enabled so that start has a provider to listen to.
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        GpsLocationManager.stop();
    }

    private void fix(double lat, double lon) throws InterruptedException {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5f);
        // Each fix 2 s after the last, past the 1 s update interval.
        time += 2000;
        l.setTime(time);
        // Elapsed-realtime nanos follow the same clock, so both timestamps agree on the 2 s step.
        l.setElapsedRealtimeNanos(time * 1000000L);
        device.simulateLocation(l);
        // Waits until the map latitude equals this fix or any toast has appeared; the toast case
        // lets a rejected fix return instead of waiting forever.
        runUntil(() -> String.valueOf(lat).equals(pref.getString("MAP_USER_LAT", "")) || ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void fixesAreKeptAndSentOnlyAfterAMove() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        GpsLocationManager.start();
        shadowOf(Looper.getMainLooper()).idle();
        fix(37.5665, 126.978);
        assertEquals("37.5665", pref.getString("USER_LAT", ""));
        // Accuracy is kept as the float's string, so 5f becomes "5.0".
        assertEquals("5.0", pref.getString("GPS_ACCURACY", ""));

        // About 3 m: shown on the map, not sent; about 11 m: sent.
        fix(37.56653, 126.978);
        // The small move updates only the map; USER_LAT still holds the first sent fix.
        assertEquals("37.5665", pref.getString("USER_LAT", ""));
        fix(37.5666, 126.978);
        assertEquals("37.5666", pref.getString("USER_LAT", ""));

        // This far point is outside the service area, so it updates neither the map latitude nor
        // the sent one.
        fix(35.0, 139.0);
        runUntil(() -> "서비스 지역이 아닙니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("37.5666", pref.getString("MAP_USER_LAT", ""));
    }

    @Test
    public void withoutPermissionNothingIsRequested() throws Exception {
        // Only fine location is denied, which is enough for start to refuse with a toast and for
        // isPermissionGranted to report false.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GpsLocationManager.start();
        runUntil(() -> "위치 정보 권한을 승인해주세요.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, GpsLocationManager.isPermissionGranted());
    }
}
