/*
 * Plays one order through the whole app, started as Android would start it. The launcher intent
 * opens IntroActivity, and each later screen is taken from the application's queue of started
 * intents by next(), which drops intents for other classes. Between screens the test waits with
 * Rider.until on the board's tab counts and on finding the order's row, located through the
 * DeliveryOrder tag its views carry. The MainActivity controller is kept in a field so that
 * tearDown can pause, stop and destroy it after the run.
 */
package com.lordefen.wk.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.dialog.PaymentDialog;
import com.lordefen.wk.fragment.MainListFragment;
import com.lordefen.wk.fragment.OrderFragment;
import com.lordefen.wk.fragment.OrderListFragment2;
import com.lordefen.wk.fragment.OrderListFragment4;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The board's whole run from the launcher: log in, catch an open order, start it, complete it, see it completed. */
@RunWith(RobolectricTestRunner.class)
public class BoardWholeRunTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The board activity, set once login has opened it and read by count() and the row lookups.
     */
    private MainActivity main;
    private ActivityController<MainActivity> board;
    /**
     * Incremented on every lookup that misses, so repeated misses move the list on one position at
     * a time, wrapping by the row count.
     */
    private int scrolls;

    @Before
    public void setUp() throws Exception {
        Rider.clean();
    }

    @After
    public void tearDown() {
        // The board's lists are held in static fields; a board left open would take the next test's orders.
        if (board != null) board.pause().stop().destroy();
    }

    /** The screen the app starts next, waited for and opened as Android would. */
    private <T extends Activity> ActivityController<T> next(Class<T> screen) throws Exception {
        // Screens the app opens on the way (dialogs shown as activities) are passed by.
        Rider.until(() -> {
            // peek leaves the wanted intent in the queue for the getNextStartedActivity call that
            // builds the screen.
            Intent next = shadowOf(app).peekNextStartedActivity();
            // Intents for other classes are consumed until the one for this screen is at the head
            // of the queue.
            while (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
                shadowOf(app).getNextStartedActivity();
                next = shadowOf(app).peekNextStartedActivity();
            }
            return next != null;
        });
        // This takes the same intent that peek found, so the screen receives its extras.
        return Robolectric.buildActivity(screen, shadowOf(app).getNextStartedActivity()).setup();
    }

    /**
     * Reads the number shown in the custom view of the tab at 0-based index tab, as text, which is
     * why callers compare it with strings.
     */
    private String count(int tab) {
        TabLayout tabs = main.findViewById(R.id.tl_menu);
        return ((TextView) tabs.getTabAt(tab).getCustomView().findViewById(R.id.tv_count)).getText().toString();
    }

    /** The row (or first view) of the board's list that is tagged with the order; else the list scrolls on a row. */
    private View row(Class<? extends Fragment> list, String ordNo) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!list.isInstance(f)) continue;
            View found = tagged(f.getView(), ordNo);
            RecyclerView rows = f.getView().findViewById(R.id.rv_order);
            // The list scrolls only on a miss. With 3 rows, successive misses go to positions 0,
            // 1, 2, then 0 again, so a row that was not bound yet gets bound for a later call.
            if (found == null && rows.getAdapter().getItemCount() > 0) rows.scrollToPosition(scrolls++ % rows.getAdapter().getItemCount());
            // Only the first fragment of the requested class is searched; null goes back while the
            // order's row is not bound.
            return found;
        }
        return null;
    }

    /**
     * Returns the first child of the OrderFragment's rv_order list, or null while that list has no
     * children yet.
     */
    private View firstOpenRow() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) {
                ViewGroup list = f.getView().findViewById(R.id.rv_order);
                android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) list;
                return list.getChildCount() > 0 ? list.getChildAt(0) : null;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first view whose tag is a DeliveryOrder with this order number.
     */
    private static View tagged(View v, String ordNo) {
        if (v.getTag() instanceof DeliveryOrder && ordNo.equals(((DeliveryOrder) v.getTag()).getOrdNo())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = tagged(((ViewGroup) v).getChildAt(i), ordNo);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void riderCatchesStartsAndCompletesAnOrder() throws Exception {
        Rider.phoneInSeoul(app);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher activity is resolved from the package manager to give the intent its
        // component, and IntroActivity is then built with that intent.
        launcher.setClassName(app, app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);
        Robolectric.buildActivity(IntroActivity.class, launcher).setup();

        LoginActivity login = next(LoginActivity.class).get();
        ((EditText) login.findViewById(R.id.et_id)).setText("rider1");
        ((EditText) login.findViewById(R.id.et_password)).setText("pass1111");
        login.findViewById(R.id.btn_login).performClick();

        // The board: open orders of my store in tab 1, my assigned one in tab 2.
        board = next(MainActivity.class);
        main = board.get();
        // After login the board is ready once the first two tabs show "3" and "1".
        Rider.until(() -> count(0).equals("3") && count(1).equals("1"));
        View[] first = new View[1];
        // The one-element array lets the lambda hand the found row out of Rider.until.
        Rider.until(() -> (first[0] = firstOpenRow()) != null);
        String ordNo = ((DeliveryOrder) first[0].getTag()).getOrdNo();
        first[0].performClick();

        ReceiptActivity receipt = next(ReceiptActivity.class).get();
        Rider.until(() -> receipt.receipt != null);
        // The receipt is accepted with the btn_arr_time4 choice. Afterwards tab 0 drops from 3 to
        // 2, and the order's row appears under MainListFragment.
        receipt.findViewById(R.id.btn_arr_time4).performClick();
        Rider.until(receipt::isFinishing);
        Rider.until(() -> count(0).equals("2") && row(MainListFragment.class, ordNo) != null);

        row(MainListFragment.class, ordNo).performClick();
        CthActivity cth = next(CthActivity.class).get();
        Rider.until(() -> cth.orderInfo != null);
        // After pickup the screen closes and the order's row is looked for in the
        // OrderListFragment4 list.
        cth.findViewById(R.id.btn_pickup).performClick();
        Rider.until(cth::isFinishing);
        Rider.until(() -> row(OrderListFragment4.class, ordNo) != null);

        row(OrderListFragment4.class, ordNo).performClick();
        // The payment screen is an activity and is reached through next() like the other screens.
        PaymentDialog pay = next(PaymentDialog.class).get();
        Rider.until(() -> ((TextView) pay.findViewById(R.id.tv_amt)).length() > 0);
        // Cash is selected before the payment button is pressed; the dialog then finishes.
        pay.findViewById(R.id.vg_cash).performClick();
        pay.findViewById(R.id.btn_payment).performClick();
        Rider.until(pay::isFinishing);

        // The completed order shows in tab 3's count and in the OrderListFragment2 list.
        Rider.until(() -> count(3).equals("1") && row(OrderListFragment2.class, ordNo) != null);
    }
}
