/*
 * Tests the main order board: its five tabs' counts, the rows each tab binds, the banner and the
 * choice dialogs, and the moves to the map screens, the intro and the lock screen. Each test
 * builds MainActivity through an ActivityController kept in a field, so tearDown can end it and
 * reset the static network flag. New orders are posted through Door.post, and the tests wait until
 * the tab counts, joined into one string, reach the expected value. The caught helper collects
 * this thread's stderr and any logged throwables, so syncing and binding can be asserted to raise
 * nothing.
 */
package com.lordefen.wk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.fragment.MainListFragment;
import com.lordefen.wk.fragment.OrderFragment;
import com.lordefen.wk.fragment.OrderListFragment2;
import com.lordefen.wk.fragment.OrderListFragment3;
import com.lordefen.wk.fragment.OrderListFragment4;
import com.lordefen.wk.util.PrefsHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;

import standin.backend.Door;

/** The order board as rider1 sees it after logging in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * This is kept so tearDown can end whichever activity the test started; it stays null when
     * start was never called.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Rider.start();
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        // This flag is static on DeliveryApplication and the forced-logout test sets it true, so
        // it is reset after every test.
        DeliveryApplication.networkReady = false;
        // Tests that never call start leave the controller null.
        if (controller != null) controller.pause().stop().destroy();
    }

    private String count(int tab) {
        TabLayout tabs = main.findViewById(R.id.tl_menu);
        // The count is read from each tab's custom view. getTabAt returns null past the last tab,
        // which would throw here.
        return ((TextView) tabs.getTabAt(tab).getCustomView().findViewById(R.id.tv_count)).getText().toString();
    }

    private String counts() {
        // The counts are joined with no separator, so each one must be a single digit. For
        // example, "31100" means 3, 1, 1, 0 and 0 in tabs 1 to 5.
        return count(0) + count(1) + count(2) + count(3) + count(4);
    }

    private AlertDialog clickForDialog(int id) {
        main.findViewById(id).performClick();
        // This returns the latest dialog without checking that it is new. A click that shows
        // nothing would return an older dialog or fail the cast.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void boardShowsMyOrdersByTabAndFollowsTheBackEnd() throws Exception {
        start();
        // Open A1 orders of my store; my assigned and picked-up ones; nothing ended today.
        Rider.until(() -> counts().equals("31100"));
        assertEquals("50,000원", ((TextView) main.findViewById(R.id.tv_pay)).getText().toString());
        // Several rows show at once, and the loading marks laid over the board don't hide them.
        RecyclerView[] list = new RecyclerView[1];
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The last OrderFragment found wins. The array form lets the lambda below read it.
            if (f instanceof OrderFragment) list[0] = f.getView().findViewById(R.id.rv_order);
        }
        Rider.until(() -> list[0].getChildCount() >= 2);
        ViewGroup content = main.findViewById(android.R.id.content);
        // The content view's last child is the topmost, and the assertion needs that child's
        // background to be null.
        assertNull(content.getChildAt(content.getChildCount() - 1).getBackground());

        Door.post("order", "{\"KIND\":\"A1\",\"ORD_MASTER_ST_CODE\":\"S0001\"}");
        // ORD_TODAY_ALL_NO from the reply is the number the completed row must show.
        String done = new JSONObject(Door.post("order", "{\"KIND\":\"A1\",\"ORD_MASTER_ST_CODE\":\"S0001\",\"ORD_STATUS_CD\":\"4001\","
                + "\"CTH_WK_CODE\":\"W0001\",\"ORG_PAY_TYPE\":\"1\",\"PAY_TYPE_CD\":\"1002\"}")).getString("ORD_TODAY_ALL_NO");
        // A cancelled added payment of order 240601100006.
        Door.post("order", "{\"KIND\":\"A1\",\"ORD_MASTER_ST_CODE\":\"S0001\",\"ORD_STATUS_CD\":\"4002\",\"CTH_WK_CODE\":\"W0001\",\"ORG_ORD_NO\":\"240601100006\"}");
        // An order of another store's group is not offered to me.
        Door.post("order", "{\"KIND\":\"A1\",\"ORD_MASTER_ST_CODE\":\"S0003\"}");
        // The counts go from 31100 to 41111. Tab 1 gains the new open order and tabs 4 and 5 gain
        // one each, while the other store's order adds nothing.
        Rider.until(() -> counts().equals("41111"));
        // The completed card order's row binds whole: its number and its card icon.
        Rider.until(() -> firstRow(OrderListFragment2.class) != null);
        // The row is compared with the reply's own number rather than a fixed value, because the
        // number is assigned when the order is posted.
        assertEquals(done, ((TextView) firstRow(OrderListFragment2.class).findViewById(R.id.tv_ord_today_no)).getText().toString());
        assertEquals("카드", badge(firstRow(OrderListFragment2.class)));
        Rider.until(() -> firstRow(OrderListFragment3.class) != null);
        assertEquals("[추가결제] 100006", ((TextView) firstRow(OrderListFragment3.class).findViewById(R.id.tv_ord_today_no)).getText().toString());
    }

    private View firstRow(Class<? extends Fragment> list) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Child 0 is the first laid-out row, which is null while the list is empty. The method
            // also returns null when no fragment of that class is attached.
            if (list.isInstance(f)) return ((ViewGroup) f.getView().findViewById(R.id.rv_order)).getChildAt(0);
        }
        return null;
    }

    @Test
    public void rowOpensTheOrderMapOfTheChosenKindForTheOrdersType() throws Exception {
        start();
        // The times area of my departed order 240601100007 (ORD_TYPE_CD 1001), alone in tab 3, opens its map.
        Rider.until(() -> count(2).equals("1") && firstRow(OrderListFragment4.class) != null);
        View times = firstRow(OrderListFragment4.class).findViewById(R.id.ll_times);
        for (int kind = 0; kind < 2; kind++) {
            // MAP_TYPE 0 and 1 select the two map activities checked below, and each loop pass
            // repeats the click under one of them.
            PrefsHelper.getInstance().putInt4("MAP_TYPE", kind);
            times.performClick();
            // The intent is taken off the queue, so each loop pass reads only its own click.
            Intent map = shadowOf(main).getNextStartedActivity();
            assertEquals((kind == 0 ? DaumMapWebViewActivity.class : NaverMapActivity.class).getName(), map.getComponent().getClassName());
            // The order's type travels in the ORD_TYPE extra, which is "A1" here.
            assertEquals("A1", map.getStringExtra("ORD_TYPE"));
        }
    }

    @Test
    public void locationButtonOpensMyMapOfTheChosenKind() {
        start();
        for (int kind = 0; kind < 2; kind++) {
            PrefsHelper.getInstance().putInt4("MAP_TYPE", kind);
            // This uses the same MAP_TYPE switch as the row's map, but the button opens the
            // rider's own-position map.
            main.findViewById(R.id.fab_location).performClick();
            assertEquals((kind == 0 ? DaumMyMapWebviewActivity.class : NaverMyMapActivity.class).getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** What the app caught (the traces it printed, the exceptions it logged) while the work ran. */
    private static String caught(Work work) throws Exception {
        // The real stream is kept so it can be restored in finally, even if the work throws.
        PrintStream err = System.err;
        ByteArrayOutputStream traces = new ByteArrayOutputStream();
        // Only this thread's output: other threads (the finalizer's resource warnings) print too.
        Thread binding = Thread.currentThread();
        // The wrapper drops bytes written from other threads, and autoflush true pushes each print
        // through at once.
        System.setErr(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                if (Thread.currentThread() == binding) traces.write(b);
            }
        }, true));
        // The log is cleared first, so only entries from this work are scanned below.
        ShadowLog.clear();
        try {
            // Exceptions thrown by the work itself still propagate after stderr is restored; only
            // printed or logged ones are collected.
            work.run();
        } finally {
            System.setErr(err);
        }
        // Each logged throwable adds only its toString, meaning its class and message, not its
        // stack.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) if (item.throwable != null) traces.write(item.throwable.toString().getBytes());
        // An empty string means nothing was printed, and nothing was logged with a throwable.
        return traces.toString();
    }

    private interface Work {
        void run() throws Exception;
    }

    /** The rows of tabs 1 to 5, each bound afresh by its list's own adapter, by order number; what each bind caught goes into traces. */
    private Map<String, View> bindRows(Map<String, String> traces) throws Exception {
        // Rows are keyed by order number, so a later list that binds the same order overwrites the
        // earlier row and its trace.
        Map<String, View> rows = new HashMap<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only the five order-list fragment types are visited, and any other fragment is
            // skipped.
            if (!(f instanceof OrderFragment || f instanceof MainListFragment || f instanceof OrderListFragment4
                    || f instanceof OrderListFragment2 || f instanceof OrderListFragment3)) continue;
            RecyclerView list = f.getView().findViewById(R.id.rv_order);
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // A fresh holder is made for each item instead of using the on-screen rows, so
                // items beyond the visible ones are bound too.
                RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
                // The index is copied into an effectively final local so the lambda can use it.
                int at = i;
                String caught = caught(() -> adapter.bindViewHolder(row, at));
                // The order is read from the map button's tag, which the bind is expected to set.
                // A bind that left the tag null would make this line throw.
                String ordNo = ((DeliveryOrder) row.itemView.findViewById(R.id.btn_map).getTag()).getOrdNo();
                rows.put(ordNo, row.itemView);
                traces.put(ordNo, caught);
            }
        }
        // Empty traces are removed, so an empty map means no bind printed or logged anything.
        traces.values().removeIf(String::isEmpty);
        return rows;
    }

    /** The row's pay badge: its text, or 카드 where the card icon shows in its place. */
    private static String badge(View row) {
        TextView text = row.findViewById(R.id.tv_pay_type_cd);
        // A visible text badge takes precedence. Otherwise the card icon's visibility decides, and
        // if neither is visible the result is an empty string.
        if (text.getVisibility() == View.VISIBLE) return text.getText().toString();
        return row.findViewById(R.id.iv_pay_type_cd).getVisibility() == View.VISIBLE ? "카드" : "";
    }

    @Test
    public void rowsOfEachOrderTypeParseAndBindWholeWithTheirPayBadge() throws Exception {
        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        String[] rider2 = {"WK_ID", "rider2", "WK_PASSWORD", "pass2222", "WK_CODE", "W0002", "WK_TYPE", "2", "ST_CODE", "S0002", "DVRY_TYPE_CD", "D002"};
        // The array holds key and value pairs, so it is walked in steps of two.
        for (int i = 0; i < rider2.length; i += 2) pref.putString(rider2[i], rider2[i + 1]);
        // The sync for rider2 must print nothing and log nothing.
        assertEquals("", caught(() -> Rider.syncHubOrders(pref)));
        // A synced order with no pickup yet holds an empty pickup date, not null.
        assertEquals("", Rider.stored("240601100004").getPickupDate());
        Rider.rider1();
        // The A3 flag is set true before the A3 order below is posted and synced.
        PrefsHelper.getInstance().putBoolean2("WK_ORDER_TYPE_A3_BOOLEAN", true);
        // Posted with no charge, fees or lock time: the door fills what a branch's order always has.
        String plain = new JSONObject(Door.post("order", "{\"KIND\":\"A1\",\"ORD_MASTER_ST_CODE\":\"S0001\"}")).getString("ORD_NO");
        // The distance is posted as 4100 and shown as "4100.0m" below.
        String a3 = new JSONObject(Door.post("order", "{\"KIND\":\"A3\",\"ORD_MASTER_ST_CODE\":\"S0001\",\"DVRY_DISTANCE\":\"4100\"}")).getString("ORD_NO");
        // Paid at the store: one open (tab 1), one of mine (tab 2).
        String atStore = new JSONObject(Door.post("order", "{\"ORD_MASTER_ST_CODE\":\"S0001\",\"CHARGE_TYPE\":\"3\"}")).getString("ORD_NO");
        String mineAtStore = new JSONObject(Door.post("order", "{\"ORD_MASTER_ST_CODE\":\"S0001\",\"ORD_STATUS_CD\":\"3001\",\"CTH_WK_CODE\":\"W0001\",\"CHARGE_TYPE\":\"3\"}")).getString("ORD_NO");
        // My card order on its way to the customer (tab 2), and orders of mine completed and cancelled today (tabs 4, 5).
        String card = new JSONObject(Door.post("order", "{\"ORD_MASTER_ST_CODE\":\"S0001\",\"ORD_STATUS_CD\":\"3001\",\"CTH_WK_CODE\":\"W0001\",\"PAY_TYPE_CD\":\"1002\"}")).getString("ORD_NO");
        String done = new JSONObject(Door.post("order", "{\"ORD_MASTER_ST_CODE\":\"S0001\",\"ORD_STATUS_CD\":\"4001\",\"CTH_WK_CODE\":\"W0001\",\"PAY_TYPE_CD\":\"1002\"}")).getString("ORD_NO");
        Door.post("order", "{\"ORD_MASTER_ST_CODE\":\"S0001\",\"ORD_STATUS_CD\":\"4002\",\"CTH_WK_CODE\":\"W0001\"}");
        String ready = new JSONObject(Door.post("order", "{\"ORD_MASTER_ST_CODE\":\"S0001\",\"ORD_STATUS_CD\":\"3003\",\"CTH_WK_CODE\":\"W0001\",\"READY_CTH_YN\":\"Y\"}")).getString("ORD_NO");
        // Both syncs run inside one caught call, so output from either one fails the test.
        assertEquals("", caught(() -> {
            Rider.syncOrders(pref);
            Rider.syncA3Orders(pref);
        }));

        start();
        // "74211" means seven orders in tab 1, four in tab 2, two in tab 3, and one each in tabs 4
        // and 5.
        Rider.until(() -> counts().equals("74211"));
        Map<String, String> traces = new HashMap<>();
        Map<String, View> rows = bindRows(traces);
        // An empty map means no row's bind printed or logged anything.
        assertEquals(new HashMap<>(), traces);
        // Tab 3: READY_CTH_YN "Y" shows the ready time in its own group.
        assertEquals(View.VISIBLE, rows.get(ready).findViewById(R.id.vg_cth_ready_time).getVisibility());
        assertEquals("코인", badge(rows.get("240601100001")));    // cash on delivery
        assertEquals("선결제", badge(rows.get("240601100002")));   // prepaid
        assertEquals("카드", badge(rows.get("240601100005")));
        assertEquals("코인", badge(rows.get(plain)));
        assertEquals("코인", badge(rows.get(a3)));
        assertEquals("출발지 결제", badge(rows.get(atStore)));
        // An A3 row's distance is kept in metres, as the rows read it.
        assertEquals("4100.0m", ((TextView) rows.get(a3).findViewById(R.id.tv_dvry_distance)).getText().toString());
        // Tab 2, mine: cash, prepaid and card; tab 4, the card order I completed.
        assertEquals("코인", badge(rows.get("240601100006")));
        assertEquals("선결제", badge(rows.get("240601100013")));
        assertEquals("카드", badge(rows.get(card)));
        assertEquals("출발지 결제", badge(rows.get(mineAtStore)));
        assertEquals("카드", badge(rows.get(done)));

        // The first activity is ended before rider2's values are written back, since the call to
        // Rider.rider1 ran after they were first written.
        controller.pause().stop().destroy();
        for (int i = 0; i < rider2.length; i += 2) pref.putString(rider2[i], rider2[i + 1]);
        start();
        // Rider2's board shows two orders in tab 1, one in tab 2 and none in the other tabs.
        Rider.until(() -> counts().equals("21000"));
        // The same traces map is reused. It stays empty only if rider2's binds print and log
        // nothing.
        bindRows(traces);
        assertEquals(new HashMap<>(), traces);
    }

    @Test
    public void deliveryGroupFillsTheBanner() throws Exception {
        start();
        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        TextView banner = main.findViewById(R.id.tv_dvry_group_info);
        // A reply to an earlier screen's request may land first; this screen's own reply fills its banner.
        Rider.until(() -> banner.getText().length() > 0);
        // A nonempty date shows that the group request was made and its time recorded.
        assertFalse(pref.getString("LAST_DVRY_TYPE_CD_DATE", "").isEmpty());
        // My group's A1 orders open, assigned and departed, and its riders on duty (me).
        assertEquals("[요청:3배차:1출발:1출근:1]", banner.getText().toString());
        assertEquals("원활", PrefsHelper.getInstance().getString("DVRY_STATUS_TEXT", ""));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_filter).getVisibility());
        Door.post("order", "{\"KIND\":\"A1\",\"ORD_MASTER_ST_CODE\":\"S0001\"}");
        // One more open A1 order raises the request count from 3 to 4, and the other counts stay
        // the same.
        Rider.until(() -> banner.getText().toString().equals("[요청:4배차:1출발:1출근:1]"));
    }

    @Test
    public void deliveryGroupOfAnUnknownCodeChangesNothing() throws Exception {
        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        // With an unknown group code, the request still records its date below, but no status text
        // is stored.
        pref.putString("DVRY_TYPE_CD", "D999");
        start();
        Rider.until(() -> !pref.getString("LAST_DVRY_TYPE_CD_DATE", "").isEmpty());
        assertEquals("", PrefsHelper.getInstance().getString("DVRY_STATUS_TEXT", ""));
    }

    @Test
    public void choosingOfferedOrderTypeIsKept() throws Exception {
        start();
        AlertDialog dialog = clickForDialog(R.id.rl_super);
        // Position 2 with id 2 selects the third entry, and the stored type is that position.
        dialog.getListView().performItemClick(null, 2, 2);
        assertEquals(2, PrefsHelper.getInstance().getInt("NEW_ORDER_TYPES", 0));
        String[] names = main.getResources().getStringArray(R.array.order_type_value);
        // The shown label is the array entry at the same position.
        assertEquals(names[2], ((TextView) main.findViewById(R.id.tv_super_name)).getText().toString());
        // Other groups' orders only: my group's open orders leave tab 1.
        Rider.until(() -> count(0).equals("0") && count(1).equals("1"));
    }

    @Test
    public void sortChoiceComesFromTheGroupsList() throws Exception {
        start();
        PrefsHelper prefs = PrefsHelper.getInstance();
        // The groups of the data file (WK_LIST_ORDER_CFG 10000) offer only "경과순"; one offering two.
        prefs.putString4("WK_LIST_ORDER_TYPE", "[{\"SORT_TYPES\":0,\"SORT_NAME\":\"경과순\"},{\"SORT_TYPES\":2,\"SORT_NAME\":\"배달거리순\"}]");
        AlertDialog dialog = clickForDialog(R.id.rl_sort_type);
        // The dialog shows two entries, matching the two-item list written just above.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        dialog.getListView().performItemClick(null, 1, 1);
        // The stored value is the chosen entry's SORT_TYPES, which is 2, not its position, which
        // is 1.
        assertEquals(2, prefs.getInt("SELECTED_SORT_TYPES", 0));
        assertEquals("배달거리순", ((TextView) main.findViewById(R.id.tv_sort_type)).getText().toString());
        // Choosing this sort hides the top tab bar.
        assertEquals(View.GONE, main.findViewById(R.id.tl_menu).getVisibility());
        // The delivery distance sorts by its number: 700 m before the 1200 m order.
        Door.post("order", "{\"KIND\":\"A1\",\"ORD_MASTER_ST_CODE\":\"S0001\",\"DVRY_DISTANCE\":\"700\"}");
        Rider.until(() -> count(0).equals("4"));
        // The first order for sort type 2 is the 700 m one. As numbers 700 sorts before 1200,
        // while as text "1200" would come first.
        assertEquals("700", main.queryOrders(2).get(0).getDvryDistance());
    }

    @Test
    public void tabBarSwitchesBetweenTopAndBottom() {
        start();
        TextView toggle = main.findViewById(R.id.btn_top_menu_visibility);
        // The first tap moves the tabs to the bottom and relabels the button to the show label;
        // the second tap moves them back.
        toggle.performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tl_menu_bottom).getVisibility());
        assertEquals("보이기", toggle.getText().toString());
        toggle.performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tl_menu).getVisibility());
        assertEquals("숨김", toggle.getText().toString());
    }

    @Test
    public void firstBackPressWarnsBeforeQuitting() {
        start();
        main.onBackPressed();
        // A single press only shows the close message, and the activity stays open.
        assertEquals(main.getString(R.string.close_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void serverForcedLogoutGoesBackToIntroWithoutAutoLogin() {
        start();
        // Resume runs here with networkReady set true, and the test expects that to log the rider
        // out.
        DeliveryApplication.networkReady = true;
        controller.pause().resume();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        // The default is true, so this assertion passes only when LoginCheck is present and set to
        // false.
        assertFalse(next.getBooleanExtra("LoginCheck", true));
        assertTrue(main.isFinishing());
    }

    @Test
    public void quickTapsOnTheOpenOrdersLockTheScreen() throws Exception {
        start();
        View list = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) list = f.getView().findViewById(R.id.rv_order);
        }
        assertNotNull(list);
        for (int i = 0; i < 5; i++) {
            // Five down/up pairs at the same point, all with event time 0, serve as the quick
            // taps.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        // The taps start the lock screen instead of opening an order.
        assertEquals(AutoLockActivity.class.getName(), next.getComponent().getClassName());

        AutoLockActivity lock = Robolectric.buildActivity(AutoLockActivity.class, next).setup().get();
        lock.onBackPressed();
        // While the screen is locked, back does not close it.
        assertFalse(lock.isFinishing());
        // Four seconds of main-looper time pass, after which the lock screen has finished itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(lock.isFinishing());
    }
}
