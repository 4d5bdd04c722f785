/*
 * Checks two ways into the added-payment dialog: the cancelled-order dialog fragment and the
 * extra-functions menu activity. setUp posts an order cancelled today to the server through Door.
 * It then syncs the rider's orders so the fragment can find that order locally. Each path must
 * start AddPaymentDialog with an OrderConfig whose value0 is the order number. The fragment closes
 * itself for an order that is not stored.
 */
package com.lordefen.wk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.activity.Rider;
import com.lordefen.wk.data.OrderConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Door;

/** A cancelled order's screen, and the extra-functions menu, lead to the added payment. */
@RunWith(RobolectricTestRunner.class)
public class OrderCancelCompleteDialogTest {

    @Before
    public void setUp() throws Exception {
        Rider.start();
        // Today the branch cancelled an order it had given rider1.
        Door.post("order", "{\"ORD_NO\":\"240601100050\",\"ORD_MASTER_ST_CODE\":\"S0001\",\"ORD_STATUS_CD\":\"4002\",\"CTH_WK_CODE\":\"W0001\","
                + "\"CHARGE_TYPE\":\"1\",\"PAY_TYPE_CD\":\"1001\",\"PAY_AMT\":\"9000\",\"GOODS_AMT\":\"9000\",\"DVRY_AMT\":\"3000\"}");
        Rider.syncOrders(Rider.rider1());
    }

    @Test
    public void aCancelledOrderIsShownAndTakesAnAddedPayment() throws Exception {
        // A bare FragmentActivity hosts the fragment, so the button's startActivity is recorded on
        // this host.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderCancelCompleteDialog dialog = OrderCancelCompleteDialog.newInstance("240601100050");
        dialog.show(host.getSupportFragmentManager(), "cancel");
        // order is filled once the fragment loads the stored order. The number label shows the
        // last six digits in brackets, here (100050) for 240601100050.
        Rider.until(() -> dialog.order != null);
        assertEquals("(100050)", ((TextView) dialog.getView().findViewById(R.id.tv_order_no)).getText().toString());

        dialog.getView().findViewById(R.id.btn_add_payment).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AddPaymentDialog.class.getName(), next.getComponent().getClassName());
        assertEquals("240601100050", ((OrderConfig) next.getSerializableExtra("ORDER")).value0);
    }

    @Test
    public void anOrderNotStoredHereOnlyClosesTheDialog() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderCancelCompleteDialog dialog = OrderCancelCompleteDialog.newInstance("240601199999");
        dialog.show(host.getSupportFragmentManager(), "cancel");
        // Runs the queued main-looper work so that the fragment's dismissal, for a number not
        // stored, has taken effect before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isAdded());
    }

    @Test
    public void theExtraFunctionsMenuHandsItsOrderOn() {
        OrderConfig order = new OrderConfig();
        order.value0 = "240601100007";
        AddFunDialog menu = Robolectric.buildActivity(AddFunDialog.class, new Intent().putExtra("ORDER", order)).setup().get();
        menu.findViewById(R.id.btn_add_payment).performClick();

        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(AddPaymentDialog.class.getName(), next.getComponent().getClassName());
        assertEquals("240601100007", ((OrderConfig) next.getSerializableExtra("ORDER")).value0);
        // The menu finishes itself after handing the order on.
        assertEquals(true, menu.isFinishing());
    }
}
