/*
 * Checks the ten-minute housekeeping refresh of the shared delivery types and the clock offset, on
 * the main looper's virtual clock. Setup blanks both stored values so a fetch is visible as a
 * change. The test then advances nine minutes, checks that nothing has arrived, advances the tenth
 * minute and waits with OrderSyncTest.runUntil for both replies.
 */
package com.lordefen.wk.service;

import static com.lordefen.wk.service.OrderSyncTest.runUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.util.PrefsWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;


/** Ten minutes after the services start, the shared delivery types and the clock offset are fetched again. */
@RunWith(RobolectricTestRunner.class)
public class HousekeepingTest {

    @Before
    public void setUp() throws Exception {
        OrderSyncTest.loggedIn();
        new PreferenceHelper(DeliveryApplication.getAppContext()).putString("SH_DVRY_TYPE_CD_LIST", "");
        // Long.MIN_VALUE marks the offset as not yet fetched; the test's last step waits for any
        // other value.
        PrefsWriter.getInstance().putLong2("DB_PHONE_DIFFERENCE_TIME", Long.MIN_VALUE);
        // A reply lost with an earlier test's looper would leave the request flag taken.
        WorkStatusController.sendable = true;
    }

    @After
    public void tearDown() {
        WorkStatusController.resume();
    }

    @Test
    public void sharedTypesAndClockAreRefreshedAfterTenMinutes() throws Exception {
        PreferenceHelper p = new PreferenceHelper(DeliveryApplication.getAppContext());
        // This pause is paired with resume in tearDown, which runs even when an assertion fails,
        // so the next test does not start paused.
        WorkStatusController.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        // After nine of the ten minutes the list must still be empty, which shows the refresh does
        // not fire early.
        assertTrue(p.getString("SH_DVRY_TYPE_CD_LIST", "").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // The replies arrive asynchronously, so the test polls for them instead of asserting once.
        runUntil(() -> p.getString("SH_DVRY_TYPE_CD_LIST", "").contains("D003"));
        runUntil(() -> PrefsWriter.getInstance().getLong("DB_PHONE_DIFFERENCE_TIME", Long.MIN_VALUE) != Long.MIN_VALUE);
    }
}
