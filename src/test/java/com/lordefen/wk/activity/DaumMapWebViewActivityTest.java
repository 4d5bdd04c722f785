package com.lordefen.wk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The order map, WebView variant (the rows open it when M: MAP_TYPE is 0, 카카오맵): the
 * stand-in's map reply fills the distances, and once the page is up the markers and the route
 * go to it as JavaScript.
 */
@RunWith(RobolectricTestRunner.class)
public class DaumMapWebViewActivityTest {

    @Before
    public void setUp() throws Exception {
        new NaverMapActivityTest().setUp();
        // What the intro stores from the stand-in's OD01_14_V01 AWURL reply.
        new PreferenceHelper(DeliveryApplication.getAppContext())
                .putString("ADDR_MAP_VIEW_URL", "http://server1.example:8085/app/kakaoMultiMap_V04.html");
    }

    @Test
    public void mapReplyFillsDistancesAndDrawsTheRouteOnThePage() throws Exception {
        Intent intent = new Intent(DeliveryApplication.getAppContext(), DaumMapWebViewActivity.class);
        intent.putExtra("ORDER", "240601100001");
        intent.putExtra("ORD_STATUS_CD", "3001");
        intent.putExtra("ORD_DATE", "20200101120000");
        ActivityController<DaumMapWebViewActivity> screen = Robolectric.buildActivity(DaumMapWebViewActivity.class, intent).setup();
        DaumMapWebViewActivity activity = screen.get();
        Rider.until(() -> activity.orderLocation != null);

        assertEquals("1.2km", ((TextView) activity.findViewById(R.id.tv_dvry_distance)).getText().toString());
        // what the refresh tick does once the page has reported "success"
        activity.drawMarkers();
        String last = shadowOf((WebView) activity.findViewById(R.id.wv_map)).getLastLoadedUrl();
        assertTrue(last, last.startsWith("javascript:") && last.contains("ACTION/99_.png"));
        screen.pause().stop().destroy();
    }
}
