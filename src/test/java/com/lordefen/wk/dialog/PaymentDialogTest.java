package com.lordefen.wk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.DeliveryOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import standin.backend.Door;

/** J33: rider1 completes his departed order 100007 (prepaid by the customer, charge type 2). */
@RunWith(RobolectricTestRunner.class)
public class PaymentDialogTest {

    @Before
    public void setUp() throws Exception {
        Door.reset();
        Rider.login();
        Rider.syncOrders();
    }

    private static PaymentDialog open(String orderNo) throws Exception {
        PaymentDialog dialog = Robolectric.buildActivity(PaymentDialog.class,
                new Intent().putExtra("ORDER_NO", orderNo)).setup().get();
        Rider.await(() -> dialog.orderInfo != null);
        return dialog;
    }

    private static String storedStatus(String orderNo) {
        Realm realm = Realm.v();
        try {
            return realm.where(DeliveryOrder.class).equalTo("ORD_NO", orderNo).findFirst().getOrdStatusCd();
        } finally {
            realm.close();
        }
    }

    @Test
    public void aPaidDeliveryIsCompleted() throws Exception {
        PaymentDialog dialog = open("100007");
        dialog.findViewById(R.id.btn_payment).performClick();
        Rider.await(dialog::isFinishing);

        assertEquals("4001", Rider.detail("100007").value2);
        Rider.await(() -> "4001".equals(storedStatus("100007")));
    }

    @Test
    public void anAmountOfFiveMillionIsRefused() throws Exception {
        PaymentDialog dialog = open("100007");
        ((EditText) dialog.findViewById(R.id.tv_amt)).setText("5000000");
        dialog.findViewById(R.id.btn_payment).performClick();

        assertEquals(DeliveryApplication.getAppContext().getString(R.string.order_maxamt_err_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
        assertEquals("3003", Rider.detail("100007").value2);
    }
}
