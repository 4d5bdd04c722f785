/*
 * Opens PaymentDialog as its own activity for an order number, drives its payment controls, and
 * checks the result through Rider.detail, whose value2 holds the order status and value21 the
 * approval number. setUp syncs the fixed order 240601100007, and Rider.departedOrder creates fresh
 * 18000 orders for a given store. A completed payment moves the status from "3003" to "4001"; a
 * refused one leaves it at "3003". Card payments go through a terminal list and then an outside
 * app, whose answer is fed back with receiveResult or a broadcast. The tests also check each
 * outgoing intent's target and extras.
 */
package com.lordefen.wk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.activity.Rider;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.OrderConfig;
import com.lordefen.wk.database.DeliveryOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import io.realm.Realm;

/**
 * Rider1 completes his departed orders: 240601100007 (prepaid by the customer, charge type 2), and
 * orders paid on the spot in cash or by card through the store's card-reader app.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentDialogTest {

    @Before
    public void setUp() throws Exception {
        // Starts a logged-in rider and syncs orders before each test, so the fixed order is in the
        // local store when the dialog loads it.
        Rider.syncOrders(Rider.start());
    }

    /**
     * The dialog loads its order after setup, so this waits until orderInfo is filled; a payment
     * click before that would have no order to act on.
     */
    private static PaymentDialog open(String orderNo) throws Exception {
        PaymentDialog dialog = Robolectric.buildActivity(PaymentDialog.class,
                new Intent().putExtra("ORDER_NO", orderNo)).setup().get();
        Rider.until(() -> dialog.orderInfo != null);
        return dialog;
    }

    /**
     * findFirst returns null when the order is absent, so this throws then. The finally still
     * closes the Realm instance, releasing this thread's reference.
     */
    private static String storedStatus(String orderNo) {
        Realm realm = Realm.getDefaultInstance();
        try {
            return realm.where(DeliveryOrder.class).equalTo("ORD_NO", orderNo).findFirst().getOrdStatusCd();
        } finally {
            realm.close();
        }
    }

    @Test
    public void aPaidDeliveryIsCompleted() throws Exception {
        PaymentDialog dialog = open("240601100007");
        // The order is prepaid, so pressing pay completes it without choosing cash or card.
        dialog.findViewById(R.id.btn_payment).performClick();
        Rider.until(dialog::isFinishing);

        assertEquals("4001", Rider.detail("240601100007").value2);
        // The back-end detail already shows "4001"; the local Realm copy is written later, so it
        // is polled rather than asserted.
        Rider.until(() -> "4001".equals(storedStatus("240601100007")));
    }

    @Test
    public void anAmountOfFiveMillionIsRefused() throws Exception {
        PaymentDialog dialog = open("240601100007");
        ((EditText) dialog.findViewById(R.id.tv_amt)).setText("5000000");
        // Five million is over the maximum amount, so the click only shows the error toast. The
        // dialog stays open and the status stays "3003".
        dialog.findViewById(R.id.btn_payment).performClick();

        assertEquals(DeliveryApplication.getAppContext().getString(R.string.order_maxamt_err_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
        assertEquals("3003", Rider.detail("240601100007").value2);
    }

    @Test
    public void aCashPaymentCompletesWithoutACardReader() throws Exception {
        // A new departed order for store S0001 keeps this test apart from the prepaid order.
        String orderNo = Rider.departedOrder("S0001", "1002", "18000");
        PaymentDialog dialog = open(orderNo);
        dialog.findViewById(R.id.vg_cash).performClick();
        dialog.findViewById(R.id.btn_payment).performClick();
        Rider.until(dialog::isFinishing);

        // Cash needs no outside app, so the dialog starts no activity at all.
        assertNull(shadowOf(dialog).getNextStartedActivity());
        assertEquals("4001", Rider.detail(orderNo).value2);
    }

    /** Card: the rider picks the store's terminal in the list, and the card-reader app hands back its approval. */
    private static Intent payByCard(PaymentDialog dialog, int terminal) throws Exception {
        // Chooses card and presses pay, which opens the store's terminal list. It then clicks the
        // given row, and the dialog starts the chosen app for a result; that intent is returned so
        // the caller can check it and answer it.
        dialog.findViewById(R.id.vg_card).performClick();
        dialog.findViewById(R.id.btn_payment).performClick();
        // The list is shown after the click returns, so the latest dialog is polled until it is an
        // AlertDialog.
        Rider.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(terminal);
        return shadowOf(dialog).getNextStartedActivityForResult().intent;
    }

    @Test
    public void aKiccApprovalIsReportedAndCompletes() throws Exception {
        // Registering the package as installed makes row 0 launch its app instead of offering it
        // for install, as aMissingCardAppIsOfferedForInstall shows.
        Rider.installApp("kr.co.kicc.ecm");
        String orderNo = Rider.departedOrder("S0001", "1002", "18000");
        PaymentDialog dialog = open(orderNo);
        Intent toVan = payByCard(dialog, 0);
        assertEquals("kr.co.kicc.ecm.SmartCcmsMain", toVan.getComponent().getClassName());
        // The amount goes as a string extra, and SHOP_TID carries the terminal id of store S0001's
        // first terminal.
        assertEquals("18000", toVan.getStringExtra("TOTAL_AMOUNT"));
        assertEquals("1234567890", toVan.getStringExtra("SHOP_TID"));

        // Feeds an approved result straight back to the dialog; its APPROVAL_NUM must come back
        // from the back-end as value21 once reported.
        shadowOf(dialog).receiveResult(toVan, Activity.RESULT_OK, new Intent().putExtra("APPROVAL_NUM", "41002233")
                .putExtra("TRAN_TYPE", "credit").putExtra("CARD_NUM", "5310-****").putExtra("ACQUIRER_NAME", "신한")
                .putExtra("TOTAL_AMOUNT", "18000").putExtra("TAX", "1636").putExtra("TIP", "0").putExtra("INSTALLMENT", "0")
                .putExtra("APPROVAL_DATE", "250101120000").putExtra("SHOP_TID", "1234567890"));
        Rider.until(dialog::isFinishing);

        OrderConfig detail = Rider.detail(orderNo);
        assertEquals("4001", detail.value2);
        assertEquals("41002233", detail.value21);
    }

    @Test
    public void anEasyPayApprovalIsReportedAndCompletes() throws Exception {
        Rider.installApp("kr.co.smartdatacorp.mpos");
        String orderNo = Rider.departedOrder("S0001", "1002", "18000");
        PaymentDialog dialog = open(orderNo);
        dialog.findViewById(R.id.btn_easy_payment).performClick();
        // The easy-pay button skips the terminal list and starts an app by URI, for a result.
        Intent toApp = shadowOf(dialog).getNextStartedActivityForResult().intent;
        assertEquals("smartpayapp", toApp.getData().getScheme());

        // This app answers with one JSON string under RESULT_DATA; errCode "0000" with an
        // approvalResult counts as approval, and apprNo becomes value21.
        shadowOf(dialog).receiveResult(toApp, Activity.RESULT_OK, new Intent().putExtra("RESULT_DATA",
                "{\"errCode\":\"0000\",\"approvalResult\":{\"apprNo\":\"51002233\",\"isuNm\":\"카카오페이\","
                + "\"apprAmt\":\"18000\",\"taxAmt\":\"1636\",\"svcAmt\":\"0\",\"installment\":\"0\",\"apprDt\":\"250101120000\","
                + "\"ifNo\":\"1\",\"apprExtra\":\"\",\"paymentDiv\":\"K\"}}"));
        Rider.until(dialog::isFinishing);

        OrderConfig detail = Rider.detail(orderNo);
        assertEquals("4001", detail.value2);
        assertEquals("51002233", detail.value21);
    }

    @Test
    public void theSecondTerminalInTheListOpensItsOwnApp() throws Exception {
        String orderNo = Rider.departedOrder("S0001", "1002", "18000");
        // Row 1 of the same store's list is launched by an action, not a component, and carries
        // its terminal id under TID rather than SHOP_TID.
        Intent toVan = payByCard(open(orderNo), 1);
        assertEquals("BLUE_CHECK_APP", toVan.getAction());
        assertEquals("AT0123456A", toVan.getStringExtra("TID"));
    }

    @Test
    public void aMissingCardAppIsOfferedForInstall() throws Exception {
        String orderNo = Rider.departedOrder("S0001", "1002", "18000");
        PaymentDialog dialog = open(orderNo);
        dialog.findViewById(R.id.vg_card).performClick();
        dialog.findViewById(R.id.btn_payment).performClick();
        Rider.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The first terminal's package was not registered here, so choosing row 0 starts a market
        // page for that package.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);

        // The rider is sent to the store to install it; nothing is paid.
        assertEquals("market://details?id=kr.co.kicc.ecm", shadowOf(dialog).getNextStartedActivity().getDataString());
        // The market intent is the only activity started, and the status stays "3003".
        assertNull(shadowOf(dialog).getNextStartedActivity());
        assertEquals("3003", Rider.detail(orderNo).value2);
    }

    @Test
    public void aNiceTerminalOpensAppPosWithTheReturnAddress() throws Exception {
        Rider.installApp("kr.co.nicevan.apppos");
        // Store S0003's card terminal is used without a list: pressing pay starts an apppos URI
        // and the dialog finishes.
        String orderNo = Rider.departedOrder("S0003", "1002", "18000");
        PaymentDialog dialog = open(orderNo);
        dialog.findViewById(R.id.vg_card).performClick();
        dialog.findViewById(R.id.btn_payment).performClick();
        Rider.until(dialog::isFinishing);

        android.net.Uri uri = shadowOf(dialog).getNextStartedActivity().getData();
        assertEquals("apppos", uri.getScheme());
        assertEquals("0100", uri.getQueryParameter("gubun"));
        assertEquals("18000", uri.getQueryParameter("price"));
        // The order number travels in merchantReserved2, and returnURI tells the outside app where
        // to return once it is done.
        assertEquals(orderNo, uri.getQueryParameter("merchantReserved2"));
        assertEquals("fmcall_test_payment://pay", uri.getQueryParameter("returnURI"));
    }

    @Test
    public void aKisBroadcastApprovalIsKeptAndSentAgainByTheRider() throws Exception {
        Rider.installApp("com.kismobile");
        // Store S0002's terminal is started with startActivity, not for a result, so its answer
        // has to come back by broadcast.
        String orderNo = Rider.departedOrder("S0002", "1002", "18000");
        PaymentDialog dialog = open(orderNo);
        dialog.findViewById(R.id.vg_card).performClick();
        dialog.findViewById(R.id.btn_payment).performClick();
        Rider.until(() -> shadowOf(dialog).peekNextStartedActivity() != null);
        Intent toVan = shadowOf(dialog).getNextStartedActivity();
        assertEquals("com.kismobile.pay", toVan.getAction());
        // This app takes the amount as an int extra, unlike the string amounts of the other
        // terminals.
        assertEquals(18000, toVan.getIntExtra("amount", 0));

        HashMap<String, String> result = new HashMap<>();
        result.put("outReplyCode", "0000");
        result.put("outAuthNo", "52003344");
        result.put("outAuthDate", "250101120000");
        result.put("outAccepterName", "KB");
        result.put("outReplyMsg1", "9410-****");
        result.put("inTranAmt", "18000");
        result.put("inVatAmt", "1636");
        result.put("inSvcAmt", "0");
        // The approval arrives as an ACTION_MAIN broadcast with a HashMap under "result". The
        // dialog keeps it and shows the re-send button instead of completing at once.
        DeliveryApplication.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MAIN).putExtra("result", result));
        Rider.until(() -> dialog.findViewById(R.id.btn_re_payment).getVisibility() == View.VISIBLE);

        // Pressing re-send reports the kept approval; the stored status then becomes "4001", and
        // outAuthNo is read back as value21.
        dialog.findViewById(R.id.btn_re_payment).performClick();
        Rider.until(() -> "4001".equals(storedStatus(orderNo)));
        assertEquals("52003344", Rider.detail(orderNo).value21);
    }

    @Test
    public void aFeeChangeIsAskedOfTheBranch() throws Exception {
        PaymentDialog dialog = open("240601100007");
        // The fee button asks for confirmation first. The toast appears only after the back-end
        // answers, so the test polls for it.
        dialog.findViewById(R.id.btn_dvry_amt).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Rider.until(() -> "배송료 변경 요청을 하였습니다.\n관리자 승인 후 배송료가 변경됩니다.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
