/*
 * Runs the general and per-order remittance screens against the back-end with rider1 logged in. A
 * recipient is picked from a dialog, an amount is typed, and the update button starts PinActivity
 * for a result. enterPin plays the PIN screen itself and feeds its result back to the caller. The
 * test then checks the toast, the finish and the CASH_WK balance in preferences.
 */
package com.lordefen.wk.activity;

import static com.lordefen.wk.activity.MoneyScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.data.OrderConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

/**
 * A remittance to a chosen recipient goes through the PIN screen and lowers the
 * balance held by the back-end stand-in; a wrong PIN or a missing recipient stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class RemittanceScreensTest {

    @Before
    public void setUp() throws Exception {
        Rider.start();
    }

    /** Types the PIN on the shuffled keypad as a rider would and answers what the screen returns. */
    private static ShadowActivity.IntentForResult enterPin(Activity caller, String pin) {
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        PinActivity pinScreen = Robolectric.buildActivity(PinActivity.class, asked.intent).setup().get();
        // The ten key buttons. Their labels are shuffled, so each digit is found by its label
        // rather than by id.
        int[] keys = {R.id.KeyNum01_BT, R.id.KeyNum02_BT, R.id.KeyNum03_BT, R.id.KeyNum04_BT, R.id.KeyNum05_BT,
                R.id.KeyNum06_BT, R.id.KeyNum07_BT, R.id.KeyNum08_BT, R.id.KeyNum09_BT, R.id.KeyNum10_BT};
        for (char digit : pin.toCharArray()) {
            for (int key : keys) {
                Button b = pinScreen.findViewById(key);
                // Every key is scanned for every digit, so a digit whose label appears on no key
                // is simply not typed.
                if (b.getText().toString().equals(String.valueOf(digit))) b.performClick();
            }
        }
        pinScreen.findViewById(R.id.Finush_BT).performClick();
        // The PIN screen finishes on a complete PIN; its result code and data are then delivered
        // to the caller as the system would return them.
        assertTrue(pinScreen.isFinishing());
        shadowOf(caller).receiveResult(asked.intent, shadowOf(pinScreen).getResultCode(), shadowOf(pinScreen).getResultIntent());
        return asked;
    }

    private static void chooseRecipient(Activity a, int which) {
        a.findViewById(R.id.tv_remittance_search).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the recipient at that index of the list dialog opened by the search view.
        chooser.getListView().performItemClick(null, which, which);
    }

    @Test
    public void remittanceToARecipientLowersTheBalance() throws Exception {
        RemittancePayActivity a = Robolectric.buildActivity(RemittancePayActivity.class).setup().get();
        Rider.until(() -> a.remittanceNames != null);
        // Everything but digits and commas is stripped, so any currency mark or label around the
        // amount does not matter.
        assertEquals("40,000", text(a, R.id.tv_use_pay).replaceAll("[^\\d,]", ""));

        chooseRecipient(a, 1);
        assertEquals("지사 정산 계좌", text(a, R.id.tv_remittance_name));
        ((EditText) a.findViewById(R.id.et_rem_pay)).setText("12000");
        a.findViewById(R.id.vg_update).performClick();
        enterPin(a, "1234");
        Rider.until(a::isFinishing);

        assertEquals(a.getString(R.string.send_cash_success_msg), ShadowToast.getTextOfLatestToast());
        // The new balance is 12,000 below the 40,000 shown: 40000 − 12000 = 38000.
        assertEquals("38000", new PreferenceHelper(a).getString("CASH_WK", ""));
    }

    @Test
    public void remittanceNeedsARecipient() throws Exception {
        RemittancePayActivity a = Robolectric.buildActivity(RemittancePayActivity.class).setup().get();
        Rider.until(() -> a.remittanceNames != null);
        ((EditText) a.findViewById(R.id.et_rem_pay)).setText("12000");
        a.findViewById(R.id.vg_update).performClick();

        assertEquals(a.getString(R.string.send_cash_validate_msg_03), ShadowToast.getTextOfLatestToast());
        // Without a recipient, the PIN screen is never started.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void orderRemittanceWithAWrongPinIsRefused() throws Exception {
        // Only value0, the order number, is set on the order passed in the ORDER extra.
        OrderConfig order = new OrderConfig();
        order.value0 = "240601100008";
        Intent intent = new Intent().putExtra("ORDER", order);
        OrderRemittancePayActivity a = Robolectric.buildActivity(OrderRemittancePayActivity.class, intent).setup().get();
        // The fourth recipient is chosen at once.
        Rider.until(() -> text(a, R.id.tv_remittance_name).equals("물류 허브 1"));

        ((EditText) a.findViewById(R.id.et_rem_pay)).setText("5000");
        a.findViewById(R.id.vg_update).performClick();
        // 4321 is not the PIN the successful tests type (1234), so the back-end refuses it.
        enterPin(a, "4321");
        // processing clears once the reply is handled; the screen must then still be open.
        Rider.until(() -> !a.processing);

        assertEquals("출금 비밀번호가 일치하지 않습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void orderRemittanceSendsTheOrdersAmount() throws Exception {
        OrderConfig order = new OrderConfig();
        order.value0 = "240601100008";
        OrderRemittancePayActivity a = Robolectric.buildActivity(OrderRemittancePayActivity.class,
                new Intent().putExtra("ORDER", order)).setup().get();
        // A non-null remittanceCodes means the recipient list has arrived, so index 0 can be
        // chosen.
        Rider.until(() -> a.remittanceCodes != null);
        chooseRecipient(a, 0);
        ((EditText) a.findViewById(R.id.et_rem_pay)).setText("5000");
        a.findViewById(R.id.vg_update).performClick();
        enterPin(a, "1234");
        Rider.until(a::isFinishing);

        assertEquals("45000", new PreferenceHelper(a).getString("CASH_WK", ""));
    }

    @Test
    public void pinScreenWantsFourDigits() {
        PinActivity pinScreen = Robolectric.buildActivity(PinActivity.class).setup().get();
        // A single key is one digit, short of four; finishing then shows pinnum_err_msg and the
        // screen stays open.
        pinScreen.findViewById(R.id.KeyNum01_BT).performClick();
        pinScreen.findViewById(R.id.Finush_BT).performClick();

        assertEquals(pinScreen.getString(R.string.pinnum_err_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(!pinScreen.isFinishing());
    }
}
