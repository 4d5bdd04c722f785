/*
 * Drives the three history screens under Robolectric. Each test builds an activity, writes the
 * start and end date texts as the pickers would, clicks the search group and counts the items in
 * the history RecyclerView's adapter. The pay history tests first wait until the type button shows
 * its all-types label, and only then search. Toasts are read through ShadowToast, and the text
 * helper comes from MoneyScreensTest.
 */
package com.lordefen.wk.activity;

import static com.lordefen.wk.activity.MoneyScreensTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The histories searched for 2024-06-01..02 show the ledger rows and the completed
 * orders that the back-end stand-in holds for rider1; a search of over 7 days is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from the state Rider.start sets up, and the counts and totals below
        // depend on that state.
        Rider.start();
    }

    /** Picks the dates (as the date pickers write them) and taps search. */
    private static void search(Activity a, String from, String to) {
        ((TextView) a.findViewById(R.id.tv_start_date)).setText(from);
        ((TextView) a.findViewById(R.id.tv_end_date)).setText(to);
        // The texts are written before the click, so the search reads the new range.
        a.findViewById(R.id.vg_search).performClick();
    }

    private static int rows(Activity a) {
        // This counts adapter items, not laid-out children, so rows that are off screen still
        // count. It throws if the list has no adapter yet.
        return ((RecyclerView) a.findViewById(R.id.rv_history)).getAdapter().getItemCount();
    }

    @Test
    public void payHistoryShowsTheLedgerOfTheDays() throws Exception {
        PayHistoryActivity a = Robolectric.buildActivity(PayHistoryActivity.class).setup().get();
        // The type button showing the all-types label marks the screen as loaded, and the balance
        // check follows it.
        Rider.until(() -> "전체".equals(((TextView) a.findViewById(R.id.btn_type)).getText().toString()));
        assertEquals("50,000", text(a, R.id.tv_pay));

        search(a, "2024-06-01", "2024-06-02");
        Rider.until(() -> rows(a) == 5);
        // A second search shows the same rows, not them twice.
        search(a, "2024-06-01", "2024-06-02");
        // The fixed pause lets the second search start refreshing. Without it, the not-refreshing
        // wait could pass before the refresh begins, and the count would come from the first
        // result.
        Thread.sleep(300);
        Rider.until(() -> !((android.support.v4.widget.SwipeRefreshLayout) a.findViewById(R.id.srl_history)).isRefreshing());
        // The count is five, not ten, because the second result replaces the first in the adapter.
        assertEquals(5, rows(a));
    }

    @Test
    public void payHistoryRefusesMoreThanSevenDays() throws Exception {
        PayHistoryActivity a = Robolectric.buildActivity(PayHistoryActivity.class).setup().get();
        Rider.until(() -> "전체".equals(((TextView) a.findViewById(R.id.btn_type)).getText().toString()));
        search(a, "2024-06-01", "2024-06-12");
        // The two dates span more than seven days, so the screen shows the range toast instead of
        // searching.
        Rider.until(() -> "검색기간을 7일 이상 검색할 수 없습니다.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deliveryFeeHistoryTotalsTheCompletedOrders() throws Exception {
        DeliveryAmtHistoryActivity a = Robolectric.buildActivity(DeliveryAmtHistoryActivity.class).setup().get();
        search(a, "2024-06-01", "2024-06-02");
        Rider.until(() -> rows(a) == 2);
        // This total covers the two completed orders over both days. The one-day search below
        // leaves one row at 3,500, so the other order made up the remaining 10,500 − 3,500 =
        // 7,000.
        assertEquals("총수익: 10,500원", text(a, R.id.tv_all_amt));
        // A second search replaces the days shown.
        search(a, "2024-06-02", "2024-06-02");
        Rider.until(() -> "총수익: 3,500원".equals(text(a, R.id.tv_all_amt)));
        assertEquals(1, rows(a));
    }

    @Test
    public void storeSalesHistoryShowsEachDay() throws Exception {
        StoreAmtHistoryActivity a = Robolectric.buildActivity(StoreAmtHistoryActivity.class).setup().get();
        search(a, "2024-06-01", "2024-06-02");
        // The two-day range gives one row per day.
        Rider.until(() -> rows(a) == 2);
    }
}
