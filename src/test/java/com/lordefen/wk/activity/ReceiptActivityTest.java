/*
 * Syncs rider1's orders, then opens the receipt screen for an order number and catches the order.
 * It checks both the stored status and the screen's refusal to offer the order a second time.
 */
package com.lordefen.wk.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Catching an open order from the list's detail screen; once caught it is no longer offered. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptActivityTest {

    @Before
    public void setUp() throws Exception {
        Rider.syncOrders(Rider.start());
    }

    private static ReceiptActivity open(String ordNo) throws Exception {
        Intent intent = new Intent(DeliveryApplication.getAppContext(), ReceiptActivity.class).putExtra("ORDER_NO", ordNo);
        ReceiptActivity a = Robolectric.buildActivity(ReceiptActivity.class, intent).setup().get();
        // Either the order's details arrived or the screen gave up and closed.
        Rider.until(() -> a.receipt != null || a.isFinishing());
        return a;
    }

    @Test
    public void catchAssignsTheOrderAndItIsNotOfferedAgain() throws Exception {
        ReceiptActivity a = open("240601100002");
        // btn_arr_time4 catches the order; status 3001 must be stored and the screen must finish.
        a.findViewById(R.id.btn_arr_time4).performClick();
        Rider.until(() -> "3001".equals(Rider.status("240601100002")) && a.isFinishing());
        // A fresh sync confirms that the back-end holds the assignment.
        Rider.syncOrders(Rider.rider1());
        assertEquals("3001", Rider.status("240601100002"));

        // When reopened, the caught order is refused with orderpush_err_msg and the screen closes.
        ReceiptActivity again = open("240601100002");
        Rider.until(again::isFinishing);
        assertEquals(DeliveryApplication.getAppContext().getString(R.string.orderpush_err_msg), ShadowToast.getTextOfLatestToast());
    }
}
