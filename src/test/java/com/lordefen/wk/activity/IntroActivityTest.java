/*
 * Runs the launcher activity under different permission, GPS and position setups and checks where
 * it goes next. Each test grants or withholds six runtime permissions through the shadow
 * application, and may feed a GPS fix through the shadow LocationManager. It then builds
 * IntroActivity and waits for either the next started activity or the activity finishing. On the
 * way to login, the settings and position the activity stored are read back through
 * PreferenceHelper.
 */
package com.lordefen.wk.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's start-up, from permissions through the back-end's settings to the position check. */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Rider.clean();
        // The same Application is used for permission grants, the location shadow and the
        // started-activity queue.
        app = RuntimeEnvironment.getApplication();
    }

    private void grant() {
        // These are the six permissions the tests grant. The denied test grants none, and its
        // toast begins with the fine-location permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private void grantAndPlace(double lat, double lon) {
        grant();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        // The fix gets a current timestamp; apart from that it carries only latitude and
        // longitude.
        here.setTime(System.currentTimeMillis());
        // simulateLocation makes this the GPS location the activity can read.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(here);
    }

    @Test
    public void insideTheServiceAreaStoresTheSettingsAndOpensLogin() throws Exception {
        grantAndPlace(37.5665, 126.9780);
        // The intent is passed explicitly here; the other tests let buildActivity make a default
        // one.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, new Intent(app, IntroActivity.class)).setup().get();
        // The splash of the app's use type shows while the status line runs.
        assertTrue(intro.findViewById(R.id.iv_splash).isShown());

        Intent[] next = new Intent[1];
        // The array holds the intent taken inside the lambda, because a lambda can only write into
        // an effectively final holder. getNextStartedActivity removes the intent it returns, so it
        // is kept rather than fetched again.
        Rider.until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // LoginCheck is true when started from the intro. MainActivityTest checks that the forced
        // logout sends it as false.
        assertTrue(next[0].getBooleanExtra("LoginCheck", false));
        PreferenceHelper pref = new PreferenceHelper(app);
        assertEquals("http://ceo.delivery.example:8085/linkage/kakao/kakao_addr_sch.asp", pref.getString("ADDR_SEARCH", ""));
        assertEquals("http://cw.delivery.example:8085/", pref.getString("BANK_OWNER_BASE_URL", ""));
        assertTrue(pref.getString("AUTO_PKG_LIST", "").contains("\"CFG_VALUE\":\"com.example.autotouch\""));
        assertTrue(pref.getString("ORG_ORD_PATH_CD_LIST", "").contains("{\"DT_CODE\":\"1021\",\"DT_VALUE_2\":\"00\"}"));
        assertEquals("37.5665", pref.getString("USER_LAT", ""));
        // The stored longitude is the double's string form, so 126.9780 is stored as "126.978"
        // without the trailing zero.
        assertEquals("126.978", pref.getString("MAP_USER_LON", ""));
    }

    @Test
    public void outsideTheServiceAreaCloses() throws Exception {
        // This position lies outside the service area.
        grantAndPlace(35.68, 139.76);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();

        Rider.until(intro::isFinishing);
        assertEquals("서비스 지역이 아닙니다.", ShadowToast.getTextOfLatestToast());
        // No activity is started when the area check fails.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noPositionYetGoesToLoginWithoutOne() throws Exception {
        grant();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();

        Intent[] next = new Intent[1];
        Rider.until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(intro.isFinishing());
        // With no fix, the latitude stays unset and login still opens.
        assertEquals("", new PreferenceHelper(app).getString("USER_LAT", ""));
    }

    @Test
    public void deniedPermissionsClose() throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();

        Rider.until(intro::isFinishing);
        // Only the start of the toast is checked; more permission names follow the first one.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("권한 설정을 해주시기 바랍니다.[android.permission.ACCESS_FINE_LOCATION"));
    }

    @Test
    public void gpsOffAsksForItAndClosesWithoutIt() throws Exception {
        grantAndPlace(37.5665, 126.9780);
        // GPS is switched off after the fix is placed, so only the provider state differs from the
        // inside-area case.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();

        Rider.until(() -> ShadowDialog.getLatestDialog() != null);
        Button close = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("닫기", close.getText().toString());
        // The negative button declines turning GPS on, which closes the screen with the toast
        // below.
        close.performClick();
        Rider.until(intro::isFinishing);
        assertEquals("GPS(위치서비스)를 설정해야 실행가능합니다.", ShadowToast.getTextOfLatestToast());
    }
}
