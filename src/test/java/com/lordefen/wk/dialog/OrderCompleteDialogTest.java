/*
 * Tests the completed-order dialog's payment actions on orders made through Rider.order. These
 * cover a card cancel through an app that returns a result and one through an app that answers by
 * broadcast. They also cover a cash receipt through a terminal chosen from a list, card-receipt
 * and photo sharing, and a refused fee change for an added payment. Each test opens the dialog by
 * order number and waits until orderInfo is loaded. Outside apps' results are fed back by hand,
 * and Rider.detail then reads the server copy to see the approval number set or cleared.
 */
package com.lordefen.wk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.activity.Rider;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.OrderConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * Rider1's orders completed today at S0001, one paid by card (KICC approval 30012345), one
 * in cash; the card-reader app hands its result back as it would.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCompleteDialogTest {

    @Before
    public void setUp() throws Exception {
        Rider.syncOrders(Rider.start());
    }

    /**
     * A 32000 card order at S0001 with pay type 1002 and approval 30012345. Its status and
     * approval fields go in as extra JSON members of the order.
     */
    private static String cardOrder() throws Exception {
        return Rider.order("S0001", "1002", "32000", "\"ORD_STATUS_CD\":\"4001\",\"APPROVAL_TYPE\":\"11\",\"APPROVAL_NUM\":\"30012345\","
                + "\"APPROVAL_DATE\":\"250101120000\",\"CARD_NUM\":\"5409-12\",\"ACQUIRER_NAME\":\"KB\",\"INSTALLMENT\":\"0\"");
    }

    private static String cashOrder() throws Exception {
        // A 15000 cash order with pay type 1001 and no approval fields, so it has nothing to
        // cancel or print.
        return Rider.order("S0001", "1001", "15000", "\"ORD_STATUS_CD\":\"4001\"");
    }

    private static OrderCompleteDialog open(String orderNo) throws Exception {
        OrderCompleteDialog dialog = Robolectric.buildActivity(OrderCompleteDialog.class,
                new Intent().putExtra("ORDER_NO", orderNo)).setup().get();
        // The order is loaded after setup, so the dialog is polled until orderInfo is set before
        // any button is pressed.
        Rider.until(() -> dialog.orderInfo != null);
        return dialog;
    }

    /** Cancels the card payment in KICC's app, which reports the original approval number given. */
    private static Intent cancelInKicc(OrderCompleteDialog dialog, String original) {
        // Presses cancel and answers the outgoing request at once with RESULT_OK, the new approval
        // 30012399 and the given original approval. The dialog must compare that original with the
        // order's own number.
        dialog.findViewById(R.id.btn_card_cancel).performClick();
        Intent toVan = shadowOf(dialog).getNextStartedActivityForResult().intent;
        shadowOf(dialog).receiveResult(toVan, Activity.RESULT_OK, new Intent().putExtra("APPROVAL_NUM", "30012399")
                .putExtra("ORG_APPROVAL_NUM", original).putExtra("TRAN_TYPE", "credit_cancel")
                .putExtra("TOTAL_AMOUNT", "32000").putExtra("SHOP_TID", "1234567890"));
        return toVan;
    }

    @Test
    public void aCardPaymentIsCancelledThroughKicc() throws Exception {
        // Makes the card app's package look installed, which decides which app the cancel and
        // receipt requests go to.
        Rider.installApp("kr.co.kicc.ecm");
        String orderNo = cardOrder();
        OrderCompleteDialog dialog = open(orderNo);
        // Refused: a cancel of another approval.
        cancelInKicc(dialog, "30012346");
        Rider.toastIs("원승인번호가 일치하지 않습니다.");
        assertEquals("30012345", Rider.detail(orderNo).value21);

        Intent toVan = cancelInKicc(dialog, "30012345");
        // The outgoing request carries the stored approval number and the full 32000 amount.
        assertEquals("credit_cancel", toVan.getStringExtra("TRAN_TYPE"));
        assertEquals("30012345", toVan.getStringExtra("APPROVAL_NUM"));
        assertEquals("32000", toVan.getStringExtra("TOTAL_AMOUNT"));
        Rider.until(dialog::isFinishing);

        assertEquals(DeliveryApplication.getAppContext().getString(R.string.ok_msg), ShadowToast.getTextOfLatestToast());
        // After an accepted cancel, the server copy's approval number is empty.
        assertEquals("", Rider.detail(orderNo).value21);
    }

    @Test
    public void aCashReceiptIsIssuedThroughTheChosenTerminal() throws Exception {
        Rider.installApp("kr.co.kicc.ecm");
        String orderNo = cashOrder();
        OrderCompleteDialog dialog = open(orderNo);
        dialog.findViewById(R.id.btn_receipt).performClick();
        // Picks the first terminal in the list; the request then goes out as a cash receipt.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        Intent toVan = shadowOf(dialog).getNextStartedActivityForResult().intent;
        assertEquals("p_cash", toVan.getStringExtra("TRAN_TYPE"));

        shadowOf(dialog).receiveResult(toVan, Activity.RESULT_OK, new Intent().putExtra("APPROVAL_NUM", "60001111")
                .putExtra("TRAN_TYPE", "p_cash").putExtra("TOTAL_AMOUNT", "15000").putExtra("SHOP_TID", "1234567890"));
        Rider.until(dialog::isFinishing);

        OrderConfig detail = Rider.detail(orderNo);
        // After the result is saved, value20 reads 21 and value21 holds the receipt's approval
        // number 60001111.
        assertEquals("21", detail.value20);
        assertEquals("60001111", detail.value21);
    }

    @Test
    public void aKisCancelResultComesBackByBroadcast() throws Exception {
        // With this other package installed, the cancel is started with startActivity rather than
        // for a result, and its answer comes back as a broadcast.
        Rider.installApp("com.kismobile");
        String orderNo = Rider.order("S0002", "1002", "18000", "\"ORD_STATUS_CD\":\"4001\",\"APPROVAL_TYPE\":\"11\","
                + "\"APPROVAL_NUM\":\"52003344\",\"APPROVAL_DATE\":\"250101120000\"");
        OrderCompleteDialog dialog = open(orderNo);
        dialog.findViewById(R.id.btn_card_cancel).performClick();
        Intent toVan = shadowOf(dialog).getNextStartedActivity();
        assertEquals("com.kismobile.pay", toVan.getAction());
        assertEquals("cancel", toVan.getStringExtra("mode"));
        assertEquals("52003344", toVan.getStringExtra("approvalNo"));

        // The result arrives as a HashMap extra under result: reply code 0000, new auth number
        // 52003399 and amount 18000.
        HashMap<String, String> result = new HashMap<>();
        result.put("outReplyCode", "0000");
        result.put("outAuthNo", "52003399");
        result.put("inTranAmt", "18000");
        // Sent on the app context as an ACTION_MAIN broadcast. The dialog finishing shows it
        // received the broadcast.
        DeliveryApplication.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MAIN).putExtra("result", result));
        Rider.until(dialog::isFinishing);

        assertEquals("", Rider.detail(orderNo).value21);
    }

    @Test
    public void theCardReceiptIsDrawnAndSentToTheCustomer() throws Exception {
        OrderCompleteDialog dialog = open(cardOrder());
        dialog.findViewById(R.id.btn_card_receipt_send).performClick();

        // The receipt is shared as a PNG with ACTION_SEND to the customer number 01022223333. The
        // stream Uri has the media authority, so the image is placed in MediaStore.
        Intent send = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals("01022223333", send.getStringExtra("address"));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("media", image.getAuthority());
    }

    @Test
    public void aCashOrderHasNoCardReceipt() throws Exception {
        OrderCompleteDialog dialog = open(cashOrder());
        dialog.findViewById(R.id.btn_card_receipt_send).performClick();

        // A cash order has no approval, so only the toast shows and no share is started.
        assertEquals("결제 정보가 없습니다.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dialog).getNextStartedActivity());
    }

    @Test
    public void aPhotoIsSentToTheCustomer() throws Exception {
        // Registers an activity with an ACTION_IMAGE_CAPTURE filter in CATEGORY_DEFAULT, so the
        // capture intent resolves to it.
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Capture");
        shadowOf(DeliveryApplication.getAppContext().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(DeliveryApplication.getAppContext().getPackageManager()).addIntentFilterForActivity(camera, capture);
        OrderCompleteDialog dialog = open(cashOrder());
        dialog.findViewById(R.id.btn_camera).performClick();
        Intent toCamera = shadowOf(dialog).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toCamera.getAction());

        // A 40 by 30 bitmap under the data extra plays the camera's thumbnail. The dialog then
        // shares it to the same customer number.
        shadowOf(dialog).receiveResult(toCamera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        Intent send = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("01022223333", send.getStringExtra("address"));
    }

    @Test
    public void anAddedPaymentTakesNoFeeChange() throws Exception {
        // ORG_ORD_NO ties this order to 240601100008, which makes it an added payment.
        String orderNo = Rider.order("S0001", "1002", "12000", "\"ORD_STATUS_CD\":\"4001\",\"ORG_ORD_NO\":\"240601100008\"");
        OrderCompleteDialog dialog = open(orderNo);
        dialog.findViewById(R.id.btn_dvry_amt).performClick();

        assertEquals("추가결제건은 배송료 변경이 불가능 합니다.", ShadowToast.getTextOfLatestToast());
        // No fee dialog was opened; the toast was the only answer.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }
}
