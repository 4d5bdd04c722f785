/*
 * Opens the main screen's search form, types an address fragment, and checks what the search does
 * to the order filter. The search turns on ORDER_FILTER_USE in PrefsHelper, after which
 * OrderRules.isOrderInFilterArea accepts an order only if its compacted address matches. Reopening
 * the form shows the kept text, and clearing it and searching again turns the filter off. The
 * search button's label is the signal that a search has been applied, so each phase waits on it
 * through Rider.until before reading preferences.
 */
package com.lordefen.wk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.activity.MainActivity;
import com.lordefen.wk.activity.Rider;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util2.OrderRules;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The search form the main screen's search button opens, and the filter it sets. */
@RunWith(RobolectricTestRunner.class)
public class OrderFilterDialogTest {
    /**
     * Kept so tearDown can take the activity through pause, stop and destroy; it stays null if a
     * test fails before setup, which is why tearDown checks it.
     */
    private ActivityController<MainActivity> board;

    @After
    public void tearDown() {
        // The board's lists are held in static fields; a board left open would take the next test's orders.
        if (board != null) board.pause().stop().destroy();
    }

    /**
     * The form is shown through a fragment transaction that is not finished when the click
     * returns, so this polls until the fragment tagged "OrderFilterDialog" is attached and then
     * returns it for its view to be used.
     */
    private static OrderFilterDialog open(MainActivity main) throws Exception {
        main.findViewById(R.id.btn_filter).performClick();
        Rider.until(() -> main.getSupportFragmentManager().findFragmentByTag("OrderFilterDialog") != null);
        return (OrderFilterDialog) main.getSupportFragmentManager().findFragmentByTag("OrderFilterDialog");
    }

    /**
     * Fills only the two address fields the filter reads; the filter copy has its spaces removed,
     * so "서울 종로구 종로 1" becomes "서울종로구종로1".
     */
    private static DeliveryOrder to(String eaAddr) {
        DeliveryOrder o = new DeliveryOrder();
        o.setEaAddr(eaAddr);
        o.setEaAddrStrFilter(eaAddr.replace(" ", ""));
        return o;
    }

    @Test
    public void searchByAddressFiltersAndAnEmptySearchTurnsItOff() throws Exception {
        Rider.start();
        board = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = board.get();
        OrderFilterDialog d = open(main);
        ((EditText) d.getView().findViewById(R.id.et_ea_addr_search)).setText("종로구");
        d.getView().findViewById(R.id.btn_filter_search).performClick();
        // The filter is applied after the click returns, so the test waits for the label change
        // before asserting the preference.
        Rider.until(() -> "검색중".equals(((Button) main.findViewById(R.id.btn_filter)).getText().toString()));
        assertTrue(PrefsHelper.getInstance().getBoolean("ORDER_FILTER_USE", false));
        // The first address contains the typed district and passes; the second does not and is
        // rejected.
        assertTrue(OrderRules.isOrderInFilterArea(to("서울 종로구 종로 1")));
        assertFalse(OrderRules.isOrderInFilterArea(to("서울 중구 을지로 30")));

        // The form is opened again on the same activity to check that the earlier search text is
        // restored.
        d = open(main);
        assertEquals("종로구", ((EditText) d.getView().findViewById(R.id.et_ea_addr_search)).getText().toString());
        // The delete button empties the field, so the next search goes out with no text; the label
        // going back to "검색" and the preference turning false show that an empty search switches
        // the filter off.
        d.getView().findViewById(R.id.btn_ea_addr_delete).performClick();
        d.getView().findViewById(R.id.btn_filter_search).performClick();
        Rider.until(() -> "검색".equals(((Button) main.findViewById(R.id.btn_filter)).getText().toString()));
        assertFalse(PrefsHelper.getInstance().getBoolean("ORDER_FILTER_USE", false));
    }
}
