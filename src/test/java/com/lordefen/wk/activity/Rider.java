package com.lordefen.wk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.OrderConfig;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.database.OrderDeliveryRepository;
import com.lordefen.wk.database.OrderList;
import com.lordefen.wk.database.OrderMemo;
import com.lordefen.wk.database.PushMessage;
import com.lordefen.wk.db.NotificationDbManager;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.response.HubOrderMessage;
import com.lordefen.wk.response.OrderDetailResponse;
import com.lordefen.wk.service.WorkStatusController;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util.PrefsWriter;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.OrderRules;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.realm.Realm;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Door;

/**
 * What the tests share: a clean start, the preferences LoginResponseRunnable keeps after a login of a
 * rider of the data file, a bounded wait on the main looper, and for the order screens the order
 * board's AWK3 sync (request, parse, save) as the app runs it.
 */
public final class Rider {
    private Rider() {
    }

    /**
     * A test's clean start: the stand-in's world as in the data file, and the app's process-wide
     * state as a new process has it (the JVM keeps the app's static fields from test to test).
     */
    public static void clean() throws Exception {
        Door.reset();
        DeliveryApplication.inForeground = false;
        DeliveryApplication.networkReady = false;
        DeliveryApplication.notificationsEnabled = false;
        // Both settings classes hold the first test's SharedPreferences for the JVM's life.
        PrefsHelper.getInstance().getPrefs().edit().clear().commit();
        ((SharedPreferences) field(PrefsWriter.class, "prefs").get(null)).edit().clear().commit();
        field(WorkStatusController.class, "sendable").set(null, true);
        field(NotificationDbManager.class, "instance").set(null, null);
        ((Map<?, ?>) field(TcpManager.class, "listeners").get(TcpManager.getInstance())).clear();
        // The Realm stand-in keeps its objects for the JVM's life, as a device keeps its Realm file.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            public void execute(Realm r) {
                r.delete(DeliveryOrder.class);
                r.delete(OrderList.class);
                r.delete(OrderMemo.class);
                r.delete(PushMessage.class);
            }
        });
        realm.close();
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** A clean start with rider1 logged in. */
    public static PreferenceHelper start() throws Exception {
        clean();
        return rider1();
    }

    /** What LoginResponseRunnable stores after a login of rider1 (W0001 of stubs/standin/backend-data.json). */
    public static PreferenceHelper rider1() {
        return login();
    }

    /** The same for rider3 (W0003), who holds the branch's direct assignment 240601100012. */
    public static PreferenceHelper rider3() {
        return login("WK_ID", "rider3", "WK_PASSWORD", "pass3333", "WK_CODE", "W0003", "WK_NAME", "박신입", "ST_CODE", "S0003",
                "DVRY_ST_CODE", "S0003", "ST_NAME", "강남 치킨", "DVRY_TYPE_CD", "D003", "WK_TEL", "01099990000", "WK_AUTH_TEL", "01099990000");
    }

    /** rider1's login, with the values given (key, value, ...) in place of his. */
    private static PreferenceHelper login(String... other) {
        PreferenceHelper p = new PreferenceHelper(DeliveryApplication.getAppContext());
        String[] kv = {"WK_ID", "rider1", "WK_PASSWORD", "pass1111", "WK_CODE", "W0001", "WK_NAME", "김배달",
                "ST_CODE", "S0001", "ST_NAME", "시청앞 분식", "CASH_WK", "50000", "WK_ATTEND_CD", "0001", "DEVICE_SEQ_NO", "",
                "IMG_WK_FILE", "", "IMG_WK_MOD_DATE", "", "GRADE_CNT", "35", "GRADE_SUM", "161", "TERMS_YN", "Y",
                "PIN_NUM_YN", "Y", "WK_DATA_STATUS", "1", "NOW_END_CNT", "0", "NOW_CANCEL_CNT", "0", "TODAY_FEE_SUM", "0",
                "DVRY_PAY_VIEW_YN", "Y", "CYBANK_TYPE_CD", "004", "CYBANK_TYPE_NAME", "국민은행", "CYBANK_ACCOUNT", "98765432109876",
                "WK_AUTH_TEL", "01011112222", "REFRESH_YN", "N", "DVRY_TYPE_CD", "D001", "DVRY_ST_CODE", "S0001",
                "BR_CODE", "B0001", "HD_CODE", "H0001", "WK_TEL", "01011112222", "FIND_MIN_RANGE", "1", "WK_TYPE", "1",
                "LAST_SYNC_DATE", "", "LAST_DVRY_TYPE_CD_DATE", "", "LAST_LOGI_SYNC_DATE", "", "LAST_HUB_SYNC_DATE", "",
                "AUTH_TEL_YN", "Y", "DEVICE_AUTH", "Y"};
        for (int i = 0; i < kv.length; i += 2) p.putString(kv[i], kv[i + 1]);
        for (int i = 0; i < other.length; i += 2) p.putString(other[i], other[i + 1]);
        PrefsHelper.getInstance().putInt4("DISTANCE_RANGE", 5);
        PrefsHelper.getInstance().putInt4("DVRY_DISTANCE_RANGE", 5);
        return p;
    }

    /** Idles the main looper, where the app's TCP replies and timers land, until the condition holds, for at most 10 s. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Idles the main looper until the latest toast shows the text. */
    public static void toastIs(String text) throws InterruptedException {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Sends a request as the app's screens do and answers the reply text. */
    public static String request(String group, String code, String val) throws Exception {
        String seq = group + AppUtils.incrementTcpCount();
        String[] reply = new String[1];
        CountDownLatch got = new CountDownLatch(1);
        TcpManager.getInstance().sendRequest(seq, GsonUtil.getInstance().buildRequest(group, code, val, seq), new TcpManager.TCPListener() {
            public void onResponse(String response) {
                reply[0] = response;
                got.countDown();
            }

            public void onError(String message) {
                got.countDown();
            }
        });
        assertTrue(got.await(10, TimeUnit.SECONDS));
        return reply[0];
    }

    /** The order's detail row as the order screens fetch it (OD01_03_V02) for the rider. */
    public static OrderConfig detail(PreferenceHelper pref, String ordNo) throws Exception {
        String val = ordNo + "│" + pref.getString("WK_CODE", "") + "│││A│" + pref.getString("WK_ID", "") + "│W│";
        return GsonUtil.getInstance().fromJson(request("AWK1", "OD01_03_V02", val), OrderDetailResponse.class).rows1.get(0);
    }

    /** The order's detail row for the rider now logged in. */
    public static OrderConfig detail(String ordNo) throws Exception {
        return detail(new PreferenceHelper(DeliveryApplication.getAppContext()), ordNo);
    }

    /** The A1 order sync of NewOrderPushService: AWK3 for the rider, the rows parsed and stored as OrderSaveTask does. */
    public static void syncOrders(PreferenceHelper pref) throws Exception {
        String val = pref.getString("WK_CODE", "") + "│" + pref.getString("DVRY_TYPE_CD", "") + "││0│" + pref.getString("ST_CODE", "") + "│";
        save(request("AWK3", "", val), OrderRules::parseOrderRecord, "A1");
    }

    /** The A3 order sync of PushAlarmManager (OD01_17_V01 on AWK4), the rows parsed and stored as OrderListResponder does. */
    static void syncA3Orders(PreferenceHelper pref) throws Exception {
        String val = pref.getString("WK_CODE", "") + "│" + pref.getString("DVRY_TYPE_CD", "") + "││0│" + pref.getString("ST_CODE", "") + "│";
        save(request("AWK4", "OD01_17_V01", val), OrderRules::parseA3OrderRecord, "A3");
    }

    /** The hub order sync of OrderNotificationManager (OD01_18_V01 on AWK5), the rows parsed and stored as OrderHubListener does. */
    static void syncHubOrders(PreferenceHelper pref) throws Exception {
        String val = "1│" + pref.getString("BR_CODE", "") + "│" + pref.getString("ST_CODE", "") + "│" + pref.getString("WK_CODE", "") + "││";
        save(request("AWK5", "OD01_18_V01", val), OrderRules::parseHubOrderRecord, "A3_HUB");
    }

    private static void save(String reply, java.util.function.Function<String, DeliveryOrder> parse, String type) throws Exception {
        HubOrderMessage res = GsonUtil.getInstance().fromJson(reply, HubOrderMessage.class);
        assertEquals("1", res.code);
        ArrayList<DeliveryOrder> orders = new ArrayList<>();
        for (String row : res.rows1) orders.add(parse.apply(row));
        List<Object> outcome = new ArrayList<>();
        OrderDeliveryRepository.getInstance().saveOrders(orders, res.message.split("│")[0], type, () -> outcome.add("ok"), outcome::add);
        until(() -> !outcome.isEmpty());
        assertEquals("ok", outcome.get(0));
    }

    /** The rider's phone as the host gives it: the permissions the app asks for granted, and a GPS fix in Seoul. */
    public static void phoneInSeoul(Application app) throws Exception {
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.5665);
        here.setLongitude(126.9780);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /** One of the app's strings. */
    static String string(int id) {
        return DeliveryApplication.getAppContext().getString(id);
    }

    /** A card-reader app on the device: its package with a launcher activity. */
    public static void installApp(String pkg) {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(DeliveryApplication.getAppContext().getPackageManager()).addActivityIfNotPresent(main);
        try {
            shadowOf(DeliveryApplication.getAppContext().getPackageManager()).addIntentFilterForActivity(main, launcher);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new A1 order of the store, paid on the spot, that the branch gave rider1, with the fields given (JSON members); then synced. */
    public static String order(String store, String payType, String amount, String fields) throws Exception {
        String made = Door.post("order", "{\"ORD_MASTER_ST_CODE\":\"" + store + "\",\"CHARGE_TYPE\":\"1\",\"PAY_TYPE_CD\":\""
                + payType + "\",\"PAY_AMT\":\"" + amount + "\",\"GOODS_AMT\":\"" + amount + "\",\"DVRY_AMT\":\"3000\","
                + "\"CUSTOMER_TEL\":\"01022223333\",\"CTH_WK_GOODS_PAY_TYPE\":\"1\",\"CTH_WK_CODE\":\"W0001\","
                + "\"CTH_DVRY_TYPE_CD\":\"D001\"," + fields + "}");
        syncOrders(new PreferenceHelper(DeliveryApplication.getAppContext()));
        return new JSONObject(made).getString("ORD_NO");
    }

    /** Such an order that rider1 has departed with. */
    public static String departedOrder(String store, String payType, String amount) throws Exception {
        return order(store, payType, amount, "\"ORD_STATUS_CD\":\"3003\"");
    }

    /** The stored order's status, as the screens read it. */
    public static String status(String ordNo) {
        DeliveryOrder o = stored(ordNo);
        return o == null ? null : o.getOrdStatusCd();
    }

    /** The order as stored in Realm. */
    public static DeliveryOrder stored(String ordNo) {
        Realm realm = Realm.getDefaultInstance();
        try {
            return realm.where(DeliveryOrder.class).equalTo("ORD_NO", ordNo).findFirst();
        } finally {
            realm.close();
        }
    }
}
