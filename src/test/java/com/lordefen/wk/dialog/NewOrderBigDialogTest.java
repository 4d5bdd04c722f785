package com.lordefen.wk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.activity.Rider;
import com.lordefen.wk.base.DeliveryApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Catching a new order from the popup the push starts, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewOrderBigDialogTest {

    @Before
    public void setUp() throws Exception {
        Rider.syncOrders(Rider.start());
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo());    // the device plays the popup's sound
    }

    /** The popup as the new-order push starts it. */
    private static NewOrderBigDialog popup(String ordNo) {
        return popup(ordNo, "N").get();
    }

    private static ActivityController<NewOrderBigDialog> popup(String ordNo, String preCthYn) {
        Intent intent = new Intent(DeliveryApplication.getAppContext(), NewOrderBigDialog.class)
                .putExtra("ORDER", ordNo).putExtra("PRECTHYN", preCthYn).putExtra("ORD_TYPE", "A1");
        return Robolectric.buildActivity(NewOrderBigDialog.class, intent).setup();
    }

    /** rider3 opens the same order's popup and catches it: the toast says how the back-end answered. */
    private static String otherRiderCatches(String ordNo) throws Exception {
        Rider.rider3();
        NewOrderBigDialog d = popup(ordNo);
        Rider.until(() -> d.orderInfo != null);
        d.findViewById(R.id.btn_arr_time4).performClick();
        Rider.until(d::isFinishing);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void catchAssignsTheOrderToTheRider() throws Exception {
        assertEquals("2001", Rider.status("240601100001"));
        NewOrderBigDialog d = popup("240601100001");
        Rider.until(() -> d.orderInfo != null);
        d.findViewById(R.id.btn_arr_time4).performClick();
        Rider.until(() -> "3001".equals(Rider.status("240601100001")));
        assertEquals("배차가 되었습니다.", ShadowToast.getTextOfLatestToast());

        // The same order offered again (another rider's popup): no longer open, so the popup closes.
        NewOrderBigDialog again = popup("240601100001");
        Rider.until(again::isFinishing);
        assertEquals(DeliveryApplication.getAppContext().getString(R.string.orderpush_err_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countdownClosesAPreDispatchedPopupAndReleasesItsHold() throws Exception {
        ActivityController<NewOrderBigDialog> c = popup("240601100001", "Y");
        NewOrderBigDialog d = c.get();
        Rider.until(() -> d.orderInfo != null);
        TextView seconds = (TextView) d.findViewById(R.id.tv_time);
        Rider.until(() -> seconds.getText().toString().matches("[0-9]"));    // the Timer's ticks count down on the screen
        assertFalse(d.isFinishing());
        d.countdownSeconds = 0;    // the last second: the Timer's next tick closes the popup
        Rider.until(d::isFinishing);
        c.pause().stop().destroy();
        assertEquals("배차가 되었습니다.", otherRiderCatches("240601100001"));
    }

    @Test
    public void closingAnOrdinaryPopupKeepsTheHoldFromOtherRiders() throws Exception {
        ActivityController<NewOrderBigDialog> c = popup("240601100001", "N");
        Rider.until(() -> c.get().orderInfo != null);
        c.get().findViewById(R.id.btn_close).performClick();
        c.pause().stop().destroy();
        assertEquals("다른 배송원이 확인 중인 주문입니다.", otherRiderCatches("240601100001"));
    }
}
