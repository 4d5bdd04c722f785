/*
 * Tests the order polling services against the test back-end and holds helpers the other service
 * tests reuse. loggedIn resets the rider's session, runUntil waits on the main looper for an
 * asynchronous effect, and orders counts Realm rows by field. Each test starts one poller, waits
 * until its sync-date preference is filled as the sign that the first poll is done, then checks
 * Realm or the app's alerts. Setup empties DeliveryOrder, and tearDown stops the services.
 */
package com.lordefen.wk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.activity.Rider;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.db.NotificationDbManager;
import com.lordefen.wk.dialog.NewOrderBigDialog;
import com.lordefen.wk.push.PushMessage;
import com.lordefen.wk.util.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import standin.backend.Door;

/** The order polling keeps Realm in step with the back-end and alerts on new orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderSyncTest {

    /** A clean start with rider1 logged in (Rider.start), at a position near his store. */
    public static void loggedIn() throws Exception {
        PreferenceHelper p = Rider.start();
        p.putString("USER_LAT", "37.5665");
        p.putString("USER_LON", "126.9780");
    }

    /** Runs the main looper a tick at a time until the effect shows, at most about 5 s. */
    public static void runUntil(BooleanSupplier effect) throws InterruptedException {
        // The effect is checked before any idling, so one that is already true returns at once.
        boolean seen = effect.getAsBoolean();
        // Each round runs 200 ms of looper time and sleeps 50 ms of real time so background
        // threads can deliver. A hundred rounds come to about 5 s of real time and 20 s of looper
        // time.
        for (int i = 0; i < 100 && !seen; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            seen = effect.getAsBoolean();
        }
        // A timeout fails the calling test here.
        assertTrue(seen);
    }

    static long orders(String field, String value) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // The count is taken before the finally block closes the Realm, so no live result
            // outlives it.
            return realm.where(DeliveryOrder.class).equalTo(field, value).findAll().size();
        } finally {
            realm.close();
        }
    }

    /** The first poll brings the rider's five open orders and a sync token. */
    static void firstSync() throws InterruptedException {
        PreferenceHelper p = new PreferenceHelper(DeliveryApplication.getAppContext());
        // A filled LAST_SYNC_DATE is the sign that the first poll has finished.
        runUntil(() -> !p.getString("LAST_SYNC_DATE", "").isEmpty());
        assertEquals(5, orders("ORDER_TYPE", "A1"));
    }

    @Before
    public void setUp() throws Exception {
        loggedIn();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm r) {
                // An empty table makes the exact counts in the tests meaningful.
                r.delete(DeliveryOrder.class);
            }
        });
        realm.close();
    }

    @After
    public void tearDown() {
        // Stopping the services here keeps a poller from one test running in the next.
        ServiceManager.stopService();
    }

    @Test
    public void pollingFillsRealmAndANewOrderBecomesANotification() throws Exception {
        NewOrderPushService.start();
        firstSync();
        PreferenceHelper p = new PreferenceHelper(DeliveryApplication.getAppContext());
        assertEquals("50000", p.getString("CASH_WK", ""));
        assertEquals("02:00", p.getString("GRADE_TIME", ""));

        // In the background a new order of the rider's type is a notification that opens the popup.
        Door.post("order", "{\"KIND\":\"A1\",\"ORD_MASTER_ST_CODE\":\"S0001\",\"ORD_NO\":\"200001\",\"EA_ADDR\":\"서울 중구 1\"}");
        NotificationManager nm = (NotificationManager) DeliveryApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification appears only after the next poll sees the posted order.
        runUntil(() -> shadowOf(nm).getNotification(1234) != null);
        Notification n = shadowOf(nm).getNotification(1234);
        assertEquals("[배차가능주문]", shadowOf(n).getContentTitle().toString());
        assertEquals("message", n.getChannelId());
        // The saved intent of the content PendingIntent is the one a tap would start.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NewOrderBigDialog.class.getName(), tap.getComponent().getClassName());
        assertEquals("200001", tap.getStringExtra("ORDER"));
        // The alerted order is also stored in Realm, and exactly once.
        assertEquals(1, orders("ORD_NO", "200001"));

        // A branch's direct assignment to me is kept as a notice that names the order's daily number.
        Door.post("order", "{\"ORD_MASTER_ST_CODE\":\"S0001\",\"ORD_STATUS_CD\":\"3001\",\"CTH_WK_CODE\":\"W0001\",\"ORD_TODAY_ALL_NO\":\"77\"}");
        NotificationDbManager db = NotificationDbManager.getInstance(DeliveryApplication.getAppContext());
        PushMessage[] assigned = new PushMessage[1];
        runUntil(() -> {
            // Every unchecked notification is scanned; when several carry the title, the last one
            // seen is kept.
            for (PushMessage m : db.getUncheckedNotifications()) if ("[배차알림]".equals(m.getTitle())) assigned[0] = m;
            return assigned[0] != null;
        });
        assertEquals("주문번호: 77 주문에 배차되었습니다.", assigned[0].getContent());
    }

    @Test
    public void inTheForegroundANewOrderOpensThePopup() throws Exception {
        // In the foreground with the popup setting on, the order opens NewOrderBigDialog directly.
        // The finally block restores both settings so other tests run in the background with the
        // popup off.
        DeliveryApplication.inForeground = true;
        PrefsHelper.getInstance().putBoolean2("alarm_popup_boolean", true);
        try {
            NewOrderPushService.start();
            firstSync();
            Door.post("order", "{\"KIND\":\"A1\",\"ORD_MASTER_ST_CODE\":\"S0001\",\"ORD_NO\":\"200002\"}");
            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            Intent[] started = new Intent[1];
            runUntil(() -> (started[0] = app.getNextStartedActivity()) != null);
            assertEquals(NewOrderBigDialog.class.getName(), started[0].getComponent().getClassName());
            assertEquals("200002", started[0].getStringExtra("ORDER"));
        } finally {
            DeliveryApplication.inForeground = false;
            PrefsHelper.getInstance().putBoolean2("alarm_popup_boolean", false);
        }
    }

    @Test
    public void turningOffTheOrderTypeBlanksItsSyncDateAndDropsItsOrders() throws Exception {
        NewOrderPushService.start();
        firstSync();
        // With the A1 type switched off, the restarted services clear that type's state. The
        // finally block switches it back on for later tests.
        PrefsHelper.getInstance().putBoolean2("WK_ORDER_TYPE_A1_BOOLEAN", false);
        try {
            ServiceManager.startService();
            runUntil(() -> orders("ORDER_TYPE", "A1") == 0);
            // The default "x" tells an empty stored value apart from a missing key.
            assertEquals("", new PreferenceHelper(DeliveryApplication.getAppContext()).getString("LAST_SYNC_DATE", "x"));
            // The handler must not be left loading after the type was dropped.
            assertFalse(NewOrderPushService.localHandler.isLoading());
        } finally {
            PrefsHelper.getInstance().putBoolean2("WK_ORDER_TYPE_A1_BOOLEAN", true);
        }
    }

    @Test
    public void theA3PollKeepsLogisticsOrdersInRealm() throws Exception {
        PushAlarmManager.start();
        PreferenceHelper p = new PreferenceHelper(DeliveryApplication.getAppContext());
        // LAST_LOGI_SYNC_DATE plays for the A3 poll the part LAST_SYNC_DATE plays for A1.
        runUntil(() -> !p.getString("LAST_LOGI_SYNC_DATE", "").isEmpty());
        // The open A3 order of his store and his own one.
        assertEquals(2, orders("ORDER_TYPE", "A3"));
        assertEquals(1, orders("ORD_NO", "240601100013"));

        // A change after the first poll comes in by the next one.
        Door.post("order", "{\"KIND\":\"A3\",\"ORD_MASTER_ST_CODE\":\"S0001\",\"ORD_NO\":\"300001\"}");
        // No restart is needed, because the running poll picks up the change.
        runUntil(() -> orders("ORD_NO", "300001") == 1);
    }

    @Test
    public void theHubPollKeepsHubOrdersInRealm() throws Exception {
        PreferenceHelper p = new PreferenceHelper(DeliveryApplication.getAppContext());
        // The pairs are key then value, written two at a time, which switches the stored login to
        // rider2 with WK_TYPE "2" before the hub poll starts.
        String[] kv = {"WK_ID", "rider2", "WK_PASSWORD", "pass2222", "WK_CODE", "W0002", "WK_TYPE", "2"};
        for (int i = 0; i < kv.length; i += 2) p.putString(kv[i], kv[i + 1]);
        OrderNotificationManager.start();
        runUntil(() -> !p.getString("LAST_HUB_SYNC_DATE", "").isEmpty());
        // His own hub order and the two open ones of his branch's hub store.
        assertEquals(3, orders("ORDER_TYPE", "A3_HUB"));
        assertEquals(1, orders("ORD_NO", "240601100014"));
    }
}
