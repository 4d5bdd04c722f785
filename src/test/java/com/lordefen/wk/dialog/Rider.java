package com.lordefen.wk.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.OrderConfig;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.database.OrderDeliveryRepository;
import com.lordefen.wk.response.HubOrderMessage;
import com.lordefen.wk.response.OrderDetailResponse;
import com.lordefen.wk.util2.OrderRules;
import com.lordefen.wk.util2.GsonUtil;

import standin.backend.Door;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** rider1 as a login leaves him in the preferences, the looper wait, and the order detail read back. */
final class Rider {

    static void login() {
        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        pref.putString("WK_ID", "rider1");
        pref.putString("WK_CODE", "W0001");
        pref.putString("WK_NAME", "김배달");
        pref.putString("ST_CODE", "S0001");
        pref.putString("BR_CODE", "B0001");
    }

    /** Idles the main looper until the condition holds, up to 5 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** Sends a request as the app builds it and returns the back-end's reply. */
    static String send(String callType, String reqNum, String val) throws Exception {
        final String[] reply = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        String seq = callType + AppUtils.incrementTcpCount();
        TcpManager.getInstance().sendRequest(seq, GsonUtil.getInstance().buildRequest(callType, reqNum, val, seq),
                new TcpManager.TCPListener() {
            @Override
            public void onResponse(String response) {
                reply[0] = response;
                done.countDown();
            }

            @Override
            public void onError(String message) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return reply[0];
    }

    /** The order's detail row (OD01_03_V02) as the back-end now holds it. */
    static OrderConfig detail(String orderNo) throws Exception {
        return GsonUtil.getInstance().fromJson(send("AWK1", "OD01_03_V02", orderNo + "│W0001│││A│rider1│W│"),
                OrderDetailResponse.class).rows1.get(0);
    }

    /** A card-reader app on the device: its package with a launcher activity. */
    static void installApp(String pkg) {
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
    static String order(String store, String payType, String amount, String fields) throws Exception {
        String made = Door.post("order", "{\"ORD_MASTER_ST_CODE\":\"" + store + "\",\"CHARGE_TYPE\":\"1\",\"PAY_TYPE_CD\":\""
                + payType + "\",\"PAY_AMT\":\"" + amount + "\",\"GOODS_AMT\":\"" + amount + "\",\"DVRY_AMT\":\"3000\","
                + "\"CUSTOMER_TEL\":\"01022223333\",\"CTH_WK_GOODS_PAY_TYPE\":\"1\",\"CTH_WK_CODE\":\"W0001\","
                + "\"CTH_DVRY_TYPE_CD\":\"D001\"," + fields + "}");
        syncOrders();
        return new JSONObject(made).getString("ORD_NO");
    }

    /** Such an order that rider1 has departed with. */
    static String departedOrder(String store, String payType, String amount) throws Exception {
        return order(store, payType, amount, "\"ORD_STATUS_CD\":\"3003\"");
    }

    /** The A1 orders synced (AWK3) and stored in Realm as the app's order sync stores them. */
    static void syncOrders() throws Exception {
        HubOrderMessage reply = GsonUtil.getInstance().fromJson(send("AWK3", "", "W0001│D001││0│S0001│"), HubOrderMessage.class);
        ArrayList<DeliveryOrder> orders = new ArrayList<>();
        for (String row : reply.rows1) orders.add(OrderRules.parseOrderRecord(row));
        final boolean[] saved = new boolean[1];
        OrderDeliveryRepository.getInstance().saveOrders(orders, "U", "A1", () -> saved[0] = true, Throwable::printStackTrace);
        await(() -> saved[0]);
    }
}
