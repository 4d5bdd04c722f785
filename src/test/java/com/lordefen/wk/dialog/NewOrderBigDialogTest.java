package com.lordefen.wk.dialog;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.activity.Rider;
import com.lordefen.wk.base.DeliveryApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Door;

/** J16: catching a new order from the popup the push starts, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewOrderBigDialogTest {

    @Before
    public void setUp() throws Exception {
        Door.reset();
        Rider.syncOrders(Rider.rider1());
    }

    /** The popup as the new-order push starts it. */
    private static NewOrderBigDialog popup(String ordNo) {
        Intent intent = new Intent(DeliveryApplication.getAppContext(), NewOrderBigDialog.class)
                .putExtra("ORDER", ordNo).putExtra("PRECTHYN", "N").putExtra("ORD_TYPE", "A1");
        return Robolectric.buildActivity(NewOrderBigDialog.class, intent).setup().get();
    }

    @Test
    public void catchAssignsTheOrderToTheRider() throws Exception {
        assertEquals("2001", Rider.status("100001"));
        NewOrderBigDialog d = popup("100001");
        Rider.until(() -> d.orderInfo != null);
        d.findViewById(R.id.btn_arr_time4).performClick();
        Rider.until(() -> "3001".equals(Rider.status("100001")));
        assertEquals("배차가 되었습니다.", ShadowToast.getTextOfLatestToast());

        // The same order offered again (another rider's popup): no longer open, so the popup closes.
        NewOrderBigDialog again = popup("100001");
        Rider.until(again::isFinishing);
        assertEquals(DeliveryApplication.getAppContext().getString(R.string.orderpush_err_msg), ShadowToast.getTextOfLatestToast());
    }
}
