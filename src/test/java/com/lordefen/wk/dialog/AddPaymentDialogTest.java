/*
 * Drives the added-payment dialog under Robolectric. Each test builds the dialog for an order
 * number and an amount, then clicks pay. An approved payment goes through a terminal chooser and
 * an outgoing card-app intent. A result is then fed back, and the new order is read from the
 * server. The other two tests check that an empty amount or another rider's order leaves orderNum
 * null.
 */
package com.lordefen.wk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.activity.Rider;
import com.lordefen.wk.data.OrderConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An added card payment on rider1's completed order 240601100008, paid through the KSNET app. */
@RunWith(RobolectricTestRunner.class)
public class AddPaymentDialogTest {

    @Before
    public void setUp() throws Exception {
        Rider.start();
    }

    /**
     * Only value0 is set on an otherwise empty OrderConfig, and the amount is typed as text, so an
     * empty string reaches the dialog unchanged. Each caller starts right after the pay click.
     */
    private static AddPaymentDialog open(String orderNo, String amount) {
        OrderConfig order = new OrderConfig();
        order.value0 = orderNo;
        AddPaymentDialog dialog = Robolectric.buildActivity(AddPaymentDialog.class,
                new Intent().putExtra("ORDER", order)).setup().get();
        ((EditText) dialog.findViewById(R.id.tv_amt)).setText(amount);
        dialog.findViewById(R.id.btn_payment).performClick();
        return dialog;
    }

    @Test
    public void anApprovedAddedPaymentCompletesTheAddedOrder() throws Exception {
        AddPaymentDialog dialog = open("240601100008", "12000");
        // S0001 has two terminals: the rider chooses KSNET (the second) in the list.
        Rider.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Index 1 picks the second entry, and the TID asserted below belongs to that terminal.
        shadowOf(chooser.getListView()).performItemClick(1);
        Intent toVan = shadowOf(dialog).getNextStartedActivityForResult().intent;
        assertEquals("BLUE_CHECK_APP", toVan.getAction());
        assertEquals("12000", toVan.getStringExtra("TOTAL_AMOUNT"));
        assertEquals("AT0123456A", toVan.getStringExtra("TID"));
        // orderNum holds the new added order's number once the request has started. That number,
        // not 240601100008, is the order the approval below completes.
        String added = dialog.orderNum;
        assertNotNull(added);

        // Feeds the card app's answer back through onActivityResult with RESULT_OK. Its amount of
        // 12000 matches the amount that was sent.
        shadowOf(dialog).receiveResult(toVan, Activity.RESULT_OK, new Intent()
                .putExtra("APPROVAL_NUM", "30012345").putExtra("CARD_NUM", "9410-****").putExtra("CARD_NAME", "KB")
                .putExtra("TOTAL_AMOUNT", "12000").putExtra("TAX", "1091").putExtra("TIP", "0")
                .putExtra("APPROVAL_DATE", "250101120000"));
        Rider.until(dialog::isFinishing);

        // The back-end took the approval: the added order is complete and can't be paid on again.
        OrderConfig detail = Rider.detail(added);
        // The server copy of the added order must show status 4001 and carry the approval number
        // 30012345 just returned.
        assertEquals("4001", detail.value2);
        assertEquals("30012345", detail.value21);
    }

    @Test
    public void anEmptyAmountIsRefusedBeforeAnyRequest() throws Exception {
        AddPaymentDialog dialog = open("240601100008", "");
        assertEquals("결제 금액을 입력하세요.", ShadowToast.getTextOfLatestToast());
        // The refusal comes before any request, so no added order number was ever set.
        assertNull(dialog.orderNum);
    }

    @Test
    public void anotherRidersOrderTakesNoAddedPayment() throws Exception {
        AddPaymentDialog dialog = open("240601100012", "12000");
        Rider.until(() -> "추가 결제가 불가능한 주문입니다.".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal toast comes from the server's answer, so it is waited for. Afterwards no
        // added order number is kept.
        assertNull(dialog.orderNum);
    }
}
