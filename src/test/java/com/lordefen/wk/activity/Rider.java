package com.lordefen.wk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.OrderConfig;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.database.OrderDeliveryRepository;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.response.HubOrderMessage;
import com.lordefen.wk.response.OrderDetailResponse;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.OrderRules;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.realm.Realm;

/**
 * What the screen tests share: the preferences LoginResponseRunnable keeps after a login of a rider
 * of the data file, a bounded wait on the main looper, and for the order screens the order board's
 * AWK3 sync (request, parse, save) as the app runs it.
 */
public final class Rider {
    private Rider() {
    }

    /** The preferences a login of rider1 (backend-data.json) leaves behind that the account screens read. */
    static PreferenceHelper loggedIn() {
        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        pref.putString("WK_ID", "rider1");
        pref.putString("WK_PASSWORD", "pass1111");
        pref.putString("WK_CODE", "W0001");
        pref.putString("WK_NAME", "김배달");
        pref.putString("ST_CODE", "S0001");
        pref.putString("WK_AUTH_TEL", "01011112222");
        pref.putString("FIND_MIN_RANGE", "1");
        return pref;
    }

    /** What LoginResponseRunnable stores for rider1 (W0001) of stubs/standin/backend-data.json. */
    public static PreferenceHelper rider1() {
        return login("rider1", "pass1111", "W0001", "김배달", "S0001", "D001", "01011112222");
    }

    /** The same for rider3 (W0003), who holds the branch's direct assignment 100012. */
    public static PreferenceHelper rider3() {
        return login("rider3", "pass3333", "W0003", "박신입", "S0003", "D003", "01099990000");
    }

    private static PreferenceHelper login(String id, String pw, String code, String name, String st, String type, String tel) {
        PreferenceHelper p = new PreferenceHelper(DeliveryApplication.getAppContext());
        String[] kv = {"WK_ID", id, "WK_PASSWORD", pw, "WK_CODE", code, "WK_NAME", name,
                "ST_CODE", st, "DVRY_ST_CODE", st, "BR_CODE", "B0001", "HD_CODE", "H0001", "DVRY_TYPE_CD", type,
                "WK_TYPE", "1", "WK_TEL", tel, "WK_ATTEND_CD", "0001", "DVRY_PAY_VIEW_YN", "Y",
                "USER_LAT", "37.5665", "USER_LON", "126.9780", "LAST_SYNC_DATE", ""};
        for (int i = 0; i < kv.length; i += 2) p.putString(kv[i], kv[i + 1]);
        return p;
    }

    /** Idles the main looper until the condition holds, for at most 5 s. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Sends a request as the app's screens do and answers the reply text. */
    static String request(String group, String code, String val) throws Exception {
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

    /** The A1 order sync of NewOrderPushService: AWK3 for the rider, the rows parsed and stored as OrderSaveTask does. */
    public static void syncOrders(PreferenceHelper pref) throws Exception {
        String val = pref.getString("WK_CODE", "") + "│" + pref.getString("DVRY_TYPE_CD", "") + "││0│" + pref.getString("ST_CODE", "") + "│";
        HubOrderMessage res = GsonUtil.getInstance().fromJson(request("AWK3", "", val), HubOrderMessage.class);
        assertEquals("1", res.code);
        ArrayList<DeliveryOrder> orders = new ArrayList<>();
        for (String row : res.rows1) orders.add(OrderRules.parseOrderRecord(row));
        List<Object> outcome = new ArrayList<>();
        OrderDeliveryRepository.getInstance().saveOrders(orders, res.message.split("│")[0], "A1", () -> outcome.add("ok"), outcome::add);
        until(() -> !outcome.isEmpty());
        assertEquals("ok", outcome.get(0));
    }

    /** The A3 order sync of PushAlarmManager (OD01_17_V01 on AWK4), the rows parsed and stored as OrderListResponder does. */
    static void syncA3Orders(PreferenceHelper pref) throws Exception {
        String val = pref.getString("WK_CODE", "") + "│" + pref.getString("DVRY_TYPE_CD", "") + "││0│" + pref.getString("ST_CODE", "") + "│";
        HubOrderMessage res = GsonUtil.getInstance().fromJson(request("AWK4", "OD01_17_V01", val), HubOrderMessage.class);
        ArrayList<DeliveryOrder> orders = new ArrayList<>();
        for (String row : res.rows1) orders.add(OrderRules.parseA3OrderRecord(row));
        List<Object> outcome = new ArrayList<>();
        OrderDeliveryRepository.getInstance().saveOrders(orders, res.message.split("│")[0], "A3", () -> outcome.add("ok"), outcome::add);
        until(() -> !outcome.isEmpty());
        assertEquals("ok", outcome.get(0));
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
