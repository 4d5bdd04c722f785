/*
 * Checks the CthActivity screen for one order at a time. open() builds it with an ORDER_NO extra
 * and waits until orderInfo is loaded. Each test then clicks a button, answers the dialog through
 * choose(), and reads the result from toasts, started intents or Rider.status. setUp runs
 * Rider.start() and Rider.syncOrders before each test, and tests on other orders run
 * Rider.syncA3Orders first. Door.post creates an order and reads back sent messages, so a test can
 * see what the screen sent.
 */
package com.lordefen.wk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONObject;

import standin.backend.Door;

/** The assigned-order screen's jobs, against the stand-in's orders. */
@RunWith(RobolectricTestRunner.class)
public class CthActivityTest {

    @Before
    public void setUp() throws Exception {
        Rider.syncOrders(Rider.start());
    }

    /**
     * Also used by CthDirectActivityTest; it returns only once orderInfo has been set.
     */
    static CthActivity open(String ordNo) throws Exception {
        Intent intent = new Intent(DeliveryApplication.getAppContext(), CthActivity.class).putExtra("ORDER_NO", ordNo);
        CthActivity a = Robolectric.buildActivity(CthActivity.class, intent).setup().get();
        // Waiting for orderInfo keeps clicks from landing before the order has loaded.
        Rider.until(() -> a.orderInfo != null);
        return a;
    }

    /** Chooses item `which` of the latest list dialog, or its positive button when which < 0. */
    static void choose(int which) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        if (which < 0) d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else d.getListView().performItemClick(null, which, which);
    }

    @Test
    public void pickupStartsTheDeliveryOnTheBackEnd() throws Exception {
        CthActivity a = open("240601100006");
        // The status is read both before and after the pickup: "3001" before, "3003" once the
        // screen has finished.
        assertEquals("3001", Rider.status("240601100006"));
        a.findViewById(R.id.btn_pickup).performClick();
        Rider.until(() -> a.isFinishing() && "3003".equals(Rider.status("240601100006")));
        // After a fresh sync the status still reads "3003".
        Rider.syncOrders(Rider.rider1());
        assertEquals("3003", Rider.status("240601100006"));
    }

    @Test
    public void withoutAnOrderNumberTheScreenCloses() {
        // A plain Intent carries no ORDER_NO, so the screen closes during setup with a toast.
        CthActivity a = Robolectric.buildActivity(CthActivity.class, new Intent()).setup().get();
        assertTrue(a.isFinishing());
        assertEquals("주문번호가 없습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void arrivalTimeChangesOnceAndTheSameTimeIsRefused() throws Exception {
        CthActivity a = open("240601100006");
        // The first press is confirmed by a toast, and tv_cth_time then ends in a space, two
        // digits, a colon, two digits, a space and ")".
        a.findViewById(R.id.btn_arr_time4).performClick();
        Rider.toastIs("10분 후 도착 변경완료");
        String shown = ((TextView) a.findViewById(R.id.tv_cth_time)).getText().toString();
        assertTrue(shown, shown.matches(".* \\d\\d:\\d\\d \\)"));
        // A second press of the same time is refused at once with a toast.
        a.findViewById(R.id.btn_arr_time4).performClick();
        assertEquals("변경된 도착시간입니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelRequestIsSentOnceAndTheBackEndRemembersIt() throws Exception {
        CthActivity a = open("240601100006");
        a.findViewById(R.id.btn_cancel).performClick();
        // choose(-1) presses the confirmation's positive button.
        choose(-1);
        Rider.toastIs("배차취소 요청하였습니다.");
        // A second press on the same screen is refused without a dialog.
        a.findViewById(R.id.btn_cancel).performClick();
        assertEquals("이미 배차취소 요청을 하였습니다.", ShadowToast.getTextOfLatestToast());

        // A newly opened screen asks again, and this time the reply says the cancel was already
        // requested.
        CthActivity again = open("240601100006");
        again.findViewById(R.id.btn_cancel).performClick();
        choose(-1);
        Rider.toastIs("이미 배차취소를 요청하였습니다.");
    }

    @Test
    public void storeCallOpensTheDialerWithTheStoresNumber() throws Exception {
        CthActivity a = open("240601100006");
        a.findViewById(R.id.rl_store_call).performClick();
        // Item 0 dials value42 of the order, the store's first number; item 1 dials its second
        // number.
        choose(0);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + a.orderInfo.value42, dial.getDataString());
        assertTrue(a.orderInfo.value42.length() > 0);
        a.findViewById(R.id.rl_store_call).performClick();
        choose(1);    // the store's second number
        assertEquals("tel:0212345679", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void customerCallAndTextOpenTheDialerAndMessagesAndANumberlessOneIsRefused() throws Exception {
        CthActivity a = open("240601100006");
        a.findViewById(R.id.rl_user_call).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01022223333", dial.getDataString());
        a.findViewById(R.id.rl_user_sms).performClick();
        Intent text = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, text.getAction());
        assertEquals("smsto:01022223333", text.getDataString());

        // Door.post creates an order of KIND A3 for store S0002 and rider W0001, and ORD_NO of the
        // reply is its number.
        String ordNo = new JSONObject(Door.post("order", "{\"KIND\":\"A3\",\"ORD_MASTER_ST_CODE\":\"S0002\",\"ORD_TYPE_CD\":\"1005\","
                + "\"ORD_STATUS_CD\":\"3001\",\"CTH_WK_CODE\":\"W0001\"}")).getString("ORD_NO");
        // Synced with syncA3Orders before opening, as the new order was created with KIND A3.
        Rider.syncA3Orders(Rider.rider1());
        CthActivity reservation = open(ordNo);    // its store has no second number
        reservation.findViewById(R.id.rl_ea_call).performClick();
        assertEquals("전화번호가 없습니다.", ShadowToast.getTextOfLatestToast());
        // No dial intent is started when the number is missing.
        assertNull(shadowOf(reservation).getNextStartedActivity());
    }

    @Test
    public void specialOrderCancelGivesTheReservationUpOnTheBackEnd() throws Exception {
        Rider.syncA3Orders(Rider.rider1());
        CthActivity a = open("240601100013");
        // For this order the normal cancel row is GONE, so the btn_qfc_cancel button is used
        // instead.
        assertEquals(View.GONE, a.findViewById(R.id.ll_btn_cancel).getVisibility());
        a.findViewById(R.id.btn_qfc_cancel).performClick();
        choose(-1);
        // The cancel finishes the screen and moves the order's status to "3002".
        Rider.until(() -> a.isFinishing() && "3002".equals(Rider.status("240601100013")));
        Rider.syncA3Orders(Rider.rider1());
        assertEquals("3002", Rider.status("240601100013"));
    }

    @Test
    public void branchMessageIsSent() throws Exception {
        CthActivity a = open("240601100006");
        a.findViewById(R.id.btn_br_message).performClick();
        choose(0);
        Rider.toastIs("메세지를 전송하였습니다.");
        // Door.post("sent") returns what was sent, and it must name the order number in brackets.
        assertTrue(Door.post("sent", "{}").contains("주문번호:[240601100006]"));
    }

    @Test
    public void ownMessageIsWrittenOnItsScreenAndTooLongARefused() throws Exception {
        CthActivity a = open("240601100006");
        a.findViewById(R.id.btn_st_message).performClick();
        // The last item of st_message_content starts SendMessageActivity with GRP_TYPE "3" instead
        // of sending a fixed text.
        choose(a.getResources().getStringArray(R.array.st_message_content).length - 1);
        Intent write = shadowOf(a).getNextStartedActivity();
        assertEquals("3", write.getStringExtra("GRP_TYPE"));
        SendMessageActivity s = Robolectric.buildActivity(SendMessageActivity.class, write).setup().get();
        ((EditText) s.findViewById(R.id.et_message_title)).setText("문의");
        ((EditText) s.findViewById(R.id.et_message_content)).setText(new String(new char[501]).replace('\0', 'a'));
        s.findViewById(R.id.btn_msg_send).performClick();
        assertEquals("내용의 길이를 초과하였습니다.", ShadowToast.getTextOfLatestToast());
        ((EditText) s.findViewById(R.id.et_message_content)).setText("포장이 아직 안 되었나요?");
        s.findViewById(R.id.btn_msg_send).performClick();
        Rider.toastIs("메세지를 전송하였습니다.");
        assertTrue(s.isFinishing());
    }

    @Test
    public void memoIsKeptAndAnEmptyOneRefused() throws Exception {
        CthActivity a = open("240601100006");
        // An empty memo is refused before any request.
        a.findViewById(R.id.btn_save_my_memo).performClick();
        assertEquals("메모를 입력해주세요.", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_my_memo)).setText("벨 누르지 말 것");
        a.findViewById(R.id.btn_save_my_memo).performClick();
        Rider.toastIs("메모 저장 완료");
        // Reopening the order shows the saved memo in et_my_memo.
        CthActivity again = open("240601100006");
        assertEquals("벨 누르지 말 것", ((EditText) again.findViewById(R.id.et_my_memo)).getText().toString());
    }
}
