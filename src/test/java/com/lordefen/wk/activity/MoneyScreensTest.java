/*
 * Drives the money screens under Robolectric: one test clicks each row of the history menu and
 * checks which activity class the started intent names, and the others take the withdrawal screen
 * through its password gate and then submit an amount and a PIN. Every test first calls
 * Rider.start(), and the withdrawal tests all begin from openTransPay, so each starts from the
 * same loaded account and balance. The successful withdrawal test reopens the screen afterwards,
 * so the second balance it reads depends on the first submission having been recorded.
 */
package com.lordefen.wk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The history menu opens each money screen; a withdrawal lowers the balance held by the
 * back-end stand-in, which the next load shows, and a wrong PIN is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyScreensTest {

    /**
     * Casts the found view to TextView, so the id must name a TextView (an EditText qualifies); an
     * id absent from the layout gives null and throws here.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Before
    public void setUp() throws Exception {
        // Called before every test; the account number and the 40000 balance asserted below rest
        // on the state this sets up.
        Rider.start();
    }

    @Test
    public void historyMenuOpensEachScreen() {
        HistoryActivity menu = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i], so a new
        // menu row needs its activity at the same index.
        int[] rows = {R.id.vg_pay_history, R.id.vg_delivery_amt_history, R.id.vg_store_amt_history, R.id.vg_trans_pay,
                R.id.vg_remittance_pay, R.id.vg_earnedincome, R.id.vg_income, R.id.vg_pay_remittance_req};
        Class<?>[] screens = {PayHistoryActivity.class, DeliveryAmtHistoryActivity.class, StoreAmtHistoryActivity.class,
                TransPayActivity.class, RemittancePayActivity.class, EarnedincomeActivity.class,
                IncomeDeclarationActivity.class, PayRemittanceReqActivity.class};
        for (int i = 0; i < rows.length; i++) {
            menu.findViewById(rows[i]).performClick();
            // getNextStartedActivity takes the recorded intent off the queue, so each pass sees
            // only its own click's launch; a click that starts nothing gives null and fails on
            // getComponent.
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    /** A withdrawal up to the confirmation: the password gate passed as the rider would, then the balance and account as loaded. */
    private TransPayActivity openTransPay() throws Exception {
        TransPayActivity a = Robolectric.buildActivity(TransPayActivity.class).setup().get();
        // The confirm view must exist before it is clicked, and the password typed next is the one
        // the gate lets through.
        Rider.until(() -> a.findViewById(R.id.vg_confirm) != null);
        ((EditText) a.findViewById(R.id.et_password)).setText("pass1111");
        a.findViewById(R.id.vg_confirm).performClick();
        // A non-empty account field is the sign that the account and balance have been loaded.
        Rider.until(() -> text(a, R.id.tv_account).length() > 0);
        return a;
    }

    @Test
    public void withdrawalLowersTheBalance() throws Exception {
        TransPayActivity a = openTransPay();
        assertEquals("12345678901234", text(a, R.id.tv_account));
        assertEquals("40000", text(a, R.id.et_req_pay));

        PreferenceHelper pref = new PreferenceHelper(a);
        // These keys are blanked first so that anything read back after the withdrawal can only
        // have been written by it.
        String[] saved = {"WK_DATA_STATUS", "WK_ATTEND_CD", "CASH_WK", "NOW_END_CNT", "NOW_CANCEL_CNT", "TODAY_FEE_SUM"};
        for (String k : saved) pref.putString(k, "");
        ((EditText) a.findViewById(R.id.et_req_pay)).setText("15000");
        ((EditText) a.findViewById(R.id.et_pin)).setText("1234");
        // Submitting only opens a confirmation dialog; the request goes out when its positive
        // button is clicked.
        a.findViewById(R.id.vg_update).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Rider.until(a::isFinishing);

        assertEquals(a.getString(R.string.trans_pay_success_msg), ShadowToast.getTextOfLatestToast());
        StringBuilder got = new StringBuilder();
        for (String k : saved) got.append(pref.getString(k, "")).append(' ');
        // Each value is followed by one space, in the order of saved, so CASH_WK is the third
        // value, 35000.
        assertEquals("1 0001 35000 0 0 0 ", got.toString());
        TransPayActivity again = openTransPay();
        // The 40000 loaded at first minus the 15000 withdrawn leaves the 25000 that the reopened
        // screen offers.
        assertEquals("25000", text(again, R.id.et_req_pay));
    }

    @Test
    public void withdrawalWithAWrongPinIsRefused() throws Exception {
        TransPayActivity a = openTransPay();
        ((EditText) a.findViewById(R.id.et_pin)).setText("9999");
        a.findViewById(R.id.vg_update).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A refused request does not finish the screen, so the wait is on the processing flag
        // going false instead of on isFinishing.
        Rider.until(() -> !a.processing);

        assertEquals("출금 비밀번호가 일치하지 않습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void withdrawalNeedsAPin() throws Exception {
        TransPayActivity a = openTransPay();
        // The PIN field is left empty and the toast is read straight after the click, with no
        // dialog handling and no wait, so the check happens before any request.
        a.findViewById(R.id.vg_update).performClick();

        assertEquals(a.getString(R.string.trans_pay_validate_04), ShadowToast.getTextOfLatestToast());
    }
}
