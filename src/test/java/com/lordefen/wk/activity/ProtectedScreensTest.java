/*
 * Runs the rider's protected settings screens (auth phone, payment PIN and bank account) against
 * the back-end, with rider1 logged in by Rider.start. Each screen first shows a password fragment
 * in vg_password; opened types the stored password and waits for that fragment to go. A change
 * then needs an SMS code: smsCode asks for one, waits for the success toast and types the code the
 * screen holds in authCode, or a wrong one on purpose. The update button raises an AlertDialog
 * that confirm accepts. The test then waits for the toast and the finish, and checks the stored
 * preference.
 */
package com.lordefen.wk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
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

import java.util.function.Supplier;

/** The password gate, and behind it the auth phone, the bank account and the payment PIN. */
@RunWith(RobolectricTestRunner.class)
public class ProtectedScreensTest {
    /**
     * Preferences written by the login in setUp; tests read WK_AUTH_TEL and PIN_NUM_YN back from
     * them and switch WK_CODE.
     */
    private PreferenceHelper pref;

    @Before
    public void setUp() throws Exception {
        pref = Rider.start();
    }

    private static void type(AppCompatActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Opens the screen and passes its password gate as the rider would. */
    private static <A extends AppCompatActivity> A opened(Class<A> screen) throws InterruptedException {
        A a = Robolectric.buildActivity(screen).setup().get();
        // Polls because the gate's views may only be present after the looper has run.
        Rider.until(() -> a.findViewById(R.id.vg_confirm) != null);
        // pass1111 is the WK_PASSWORD that Rider's login stores for rider1.
        type(a, R.id.et_password, "pass1111");
        a.findViewById(R.id.vg_confirm).performClick();
        // The gate counts as passed once no fragment sits in vg_password.
        Rider.until(() -> a.getSupportFragmentManager().findFragmentById(R.id.vg_password) == null);
        return a;
    }

    /** Asks for the SMS code and types the one the back-end sent. */
    private static void smsCode(AppCompatActivity a, Supplier<String> issued) throws InterruptedException {
        // The code is read only after the success toast, when the screen holds it; that is why a
        // supplier is taken rather than a string.
        a.findViewById(R.id.btn_send_auth).performClick();
        Rider.toastIs(Rider.string(R.string.user_manage_auth_tel_auth_code_success_msg));
        type(a, R.id.et_auth_code, issued.get());
    }

    /**
     * Presses the positive button of the latest dialog, which is the confirmation the update
     * button shows.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void passwordGateStaysUntilTheStoredPasswordIsTyped() throws Exception {
        ManagePinActivity a = Robolectric.buildActivity(ManagePinActivity.class).setup().get();
        Rider.until(() -> a.findViewById(R.id.vg_confirm) != null);
        // An empty password first, then a wrong one; each gives its own toast.
        a.findViewById(R.id.vg_confirm).performClick();
        assertEquals(Rider.string(R.string.validation_pw), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_password, "pass9999");
        a.findViewById(R.id.vg_confirm).performClick();
        assertEquals(Rider.string(R.string.err_password_msg), ShadowToast.getTextOfLatestToast());
        // Idles the looper once more, so a late removal of the gate would show before the fragment
        // is checked.
        Rider.until(() -> true);
        assertNotNull(a.getSupportFragmentManager().findFragmentById(R.id.vg_password));
    }

    @Test
    public void authPhoneChangesWithTheSmsCode() throws Exception {
        ManageAuthTelActivity a = opened(ManageAuthTelActivity.class);
        assertEquals("01011112222", ((TextView) a.findViewById(R.id.tv_auth_tel)).getText().toString());
        smsCode(a, () -> a.authCode);
        type(a, R.id.et_auth_tel, "01099998888");
        a.findViewById(R.id.vg_update).performClick();
        confirm();
        Rider.until(a::isFinishing);
        // The progress shows while the request runs and goes with the reply.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && !d.isShowing()));
        assertEquals(Rider.string(R.string.user_manage_auth_tel_success_msg), ShadowToast.getTextOfLatestToast());
        assertEquals("01099998888", pref.getString("WK_AUTH_TEL", ""));
    }

    @Test
    public void authPhoneRefusesTheSameNumberAndAWrongCode() throws Exception {
        ManageAuthTelActivity a = opened(ManageAuthTelActivity.class);
        // Types a code that always differs from the one issued: if authCode is 000000 it types
        // 111111, otherwise 000000.
        smsCode(a, () -> "000000".equals(a.authCode) ? "111111" : "000000");
        // The current number is refused with validate_03 before any request. A new number with the
        // wrong code then gets the mismatch toast and leaves WK_AUTH_TEL unchanged.
        type(a, R.id.et_auth_tel, "01011112222");
        a.findViewById(R.id.vg_update).performClick();
        assertEquals(Rider.string(R.string.user_manage_auth_tel_validate_03), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_auth_tel, "01099998888");
        a.findViewById(R.id.vg_update).performClick();
        confirm();
        Rider.toastIs("인증번호가 일치하지 않습니다.");
        assertEquals("01011112222", pref.getString("WK_AUTH_TEL", ""));
    }

    @Test
    public void pinIsSetWithTheSmsCode() throws Exception {
        // Starts with no PIN set, so success must turn PIN_NUM_YN to Y.
        pref.putString("PIN_NUM_YN", "N");
        ManagePinActivity a = opened(ManagePinActivity.class);
        type(a, R.id.et_new_pin, "4321");
        // 4321 and 4322 differ, so the update is refused on the screen with validate_03.
        type(a, R.id.et_confirm_new_pin, "4322");
        a.findViewById(R.id.vg_update).performClick();
        assertEquals(Rider.string(R.string.manage_pin_validate_03), ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_confirm_new_pin, "4321");
        smsCode(a, () -> a.authCode);
        // rider1's code counts for no other rider.
        pref.putString("WK_CODE", "W0002");
        a.findViewById(R.id.vg_update).performClick();
        confirm();
        Rider.toastIs("인증번호가 일치하지 않습니다.");
        // With rider1's code restored, the same issued code passes.
        pref.putString("WK_CODE", "W0001");
        a.findViewById(R.id.vg_update).performClick();
        confirm();
        Rider.until(a::isFinishing);
        assertEquals(Rider.string(R.string.manage_pin_update_msg), ShadowToast.getTextOfLatestToast());
        assertEquals("Y", pref.getString("PIN_NUM_YN", ""));
    }

    /** Chooses the bank at that place of the list the back-end sent. */
    private static void chooseBank(ManageBankActivity a, int which) {
        a.findViewById(R.id.btn_new_type).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
    }

    @Test
    public void bankAccountIsCheckedThenRegisteredAndShownNextTime() throws Exception {
        ManageBankActivity a = opened(ManageBankActivity.class);
        TextView account = a.findViewById(R.id.tv_account);
        // The account rider1 has on file is shown once the reply lands.
        Rider.until(() -> "12345678901234".equals(account.getText().toString()));
        chooseBank(a, 1);
        assertEquals("신한은행", ((TextView) a.findViewById(R.id.btn_new_type)).getText().toString());
        type(a, R.id.et_new_account, "11122233344");
        type(a, R.id.et_new_owner, "김배달");
        // An account the back-end does not know for that bank is refused.
        a.findViewById(R.id.btn_owner_check).performClick();
        Rider.toastIs("계좌 정보를 찾을 수 없습니다.");

        // The account on file, at bank 0, with another owner name gets the owner-mismatch toast.
        chooseBank(a, 0);
        type(a, R.id.et_new_account, "12345678901234");
        type(a, R.id.et_new_owner, "이배달");
        a.findViewById(R.id.btn_owner_check).performClick();
        Rider.toastIs("계좌의 예금주가 불일치 합니다.");

        chooseBank(a, 1);
        type(a, R.id.et_new_account, "11122233344");
        type(a, R.id.et_new_owner, "김배달");
        smsCode(a, () -> a.authCode);
        a.findViewById(R.id.vg_update).performClick();
        confirm();
        Rider.until(a::isFinishing);
        // The progress shows while the request runs and goes with the reply.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && !d.isShowing()));
        assertEquals(Rider.string(R.string.bnak_info_manage_bank_update_msg), ShadowToast.getTextOfLatestToast());

        // A second opening passes the gate again and must show the newly registered account and
        // its bank.
        ManageBankActivity again = opened(ManageBankActivity.class);
        TextView shown = again.findViewById(R.id.tv_account);
        Rider.until(() -> "11122233344".equals(shown.getText().toString()));
        assertEquals("신한은행", ((TextView) again.findViewById(R.id.tv_type)).getText().toString());
        // The owner check now finds the new account too.
        chooseBank(again, 1);
        type(again, R.id.et_new_account, "11122233344");
        type(again, R.id.et_new_owner, "김배달");
        again.findViewById(R.id.btn_owner_check).performClick();
        Rider.toastIs("계좌의 예금주가 일치 합니다.");
    }

    @Test
    public void bankAccountNeedsTheAccountNumber() throws Exception {
        ManageBankActivity a = opened(ManageBankActivity.class);
        // The reply that shows the account also brings the bank list.
        Rider.until(() -> ((TextView) a.findViewById(R.id.tv_account)).length() > 0);
        // With no account typed, the owner check gives validate_02. A one-digit account then fails
        // the update with validate_03, and the screen stays open.
        a.findViewById(R.id.btn_owner_check).performClick();
        assertEquals(Rider.string(R.string.manage_account_validate_02), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_new_account, "1");
        a.findViewById(R.id.vg_update).performClick();
        assertEquals(Rider.string(R.string.manage_account_validate_03), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void theOwnerCheckWaitsForABankFromTheList() throws Exception {
        // Before the gate is passed no bank list has been asked for.
        ManageBankActivity a = Robolectric.buildActivity(ManageBankActivity.class).setup().get();
        type(a, R.id.et_new_account, "11122233344");
        type(a, R.id.et_new_owner, "김배달");
        a.findViewById(R.id.btn_owner_check).performClick();
        assertEquals(Rider.string(R.string.manage_account_validate_01), ShadowToast.getTextOfLatestToast());

        // A reply with no banks leaves none to choose either.
        new ManageBankTcpListener(a).onResponse("{\"OUT_CODE\":\"1\",\"OUT_ROW1\":[{\"C_0\":\"\"}],\"OUT_ROW2\":[]}");
        // A reply with OUT_CODE 1 and an empty bank list must be handled without the generic error
        // toast.
        assertFalse(Rider.string(R.string.err_msg).equals(ShadowToast.getTextOfLatestToast()));
        // The update still gives validate_01, since no bank could be picked.
        a.findViewById(R.id.vg_update).performClick();
        assertEquals(Rider.string(R.string.manage_account_validate_01), ShadowToast.getTextOfLatestToast());
    }
}
