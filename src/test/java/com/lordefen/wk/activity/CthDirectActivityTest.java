/*
 * Tests the screen for a directly assigned order, which is built with an OrderNumber under the
 * "ORDER" extra. Once orderDetail has loaded, OK starts CthActivity for the same number and
 * finishes. An empty number closes the screen at setup with a toast. Rider.clean() runs before
 * each test, and the OK test syncs orders for rider3 before opening the screen.
 */
package com.lordefen.wk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.OrderNumber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The branch's direct assignment, acknowledged from the screen the push opens. */
@RunWith(RobolectricTestRunner.class)
public class CthDirectActivityTest {

    @Before
    public void setUp() throws Exception {
        Rider.clean();
    }

    /**
     * Wraps the number in an OrderNumber, because the screen reads it from the ORDER extra.
     */
    private static CthDirectActivity open(String ordNo) {
        OrderNumber order = new OrderNumber();
        order.setOrderNo(ordNo);
        Intent intent = new Intent(DeliveryApplication.getAppContext(), CthDirectActivity.class).putExtra("ORDER", order);
        return Robolectric.buildActivity(CthDirectActivity.class, intent).setup().get();
    }

    @Test
    public void okAcknowledgesAndOpensTheOrder() throws Exception {
        Rider.syncOrders(Rider.rider3());
        CthDirectActivity a = open("240601100012");
        Rider.until(() -> a.orderDetail != null);
        a.findViewById(R.id.btn_ok).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CthActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("240601100012", next.getStringExtra("ORDER_NO"));
        assertTrue(a.isFinishing());
        // The order opened next is still the rider's, ready for pick-up.
        CthActivity cth = CthActivityTest.open("240601100012");
        assertEquals("3001", cth.orderInfo.value2);
        assertTrue(!cth.isFinishing());
    }

    @Test
    public void withoutAnOrderNumberTheScreenCloses() {
        CthDirectActivity a = open("");
        assertTrue(a.isFinishing());
        assertEquals("주문번호가 없습니다.", ShadowToast.getTextOfLatestToast());
    }
}
