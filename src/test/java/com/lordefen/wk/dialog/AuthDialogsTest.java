/*
 * Tests the two verification dialogs the login uses, one for the rider's phone and one for this
 * device. Each sends a code and then confirms it. loggedInAs writes the rider into preferences,
 * and switching those between sending and confirming makes a correct code fail. This shows the
 * check goes by the stored rider. After a success, a fresh login through LoginActivity shows the
 * server kept the registration, judged by which screen opens next.
 */
package com.lordefen.wk.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.activity.Rider;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.activity.LoginActivity;
import com.lordefen.wk.activity.MainActivity;
import com.lordefen.wk.activity.TermsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering the authentication phone and registering this device: the login's two dialogs. */
@RunWith(RobolectricTestRunner.class)
public class AuthDialogsTest {
    private Application app;
    private PreferenceHelper pref;

    @Before
    public void setUp() throws Exception {
        // Each test starts from Rider.clean rather than Rider.start, so the riders' phone and
        // device registrations begin unset.
        Rider.clean();
        app = RuntimeEnvironment.getApplication();
        // Reads and writes the same preference keys that the login screen and the dialogs use.
        pref = new PreferenceHelper(app);
    }

    /** What the login stored for the rider before it opened the dialog. */
    private void loggedInAs(String wkCode, String wkId, String authTel) {
        // The three keys describe the logged-in rider. An empty WK_AUTH_TEL, as used for W0002,
        // means no phone is registered yet.
        pref.putString("WK_CODE", wkCode);
        pref.putString("WK_ID", wkId);
        pref.putString("WK_AUTH_TEL", authTel);
    }

    /** The login's next screen for the rider, after typing id and password. */
    private String loginLeadsTo(String id, String password) throws InterruptedException {
        // A fresh login screen is built, so where it leads depends only on the server's stored
        // state and these credentials.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("LoginCheck", true)).setup().get();
        ((EditText) login.findViewById(R.id.et_id)).setText(id);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        // Polls until the login starts its next activity, then returns that activity's class name,
        // e.g. TermsActivity or MainActivity.
        Rider.until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void phoneRegisteredWithTheSmsCode() throws Exception {
        loggedInAs("W0002", "rider2", "");
        AuthTelDialog dialog = Robolectric.buildActivity(AuthTelDialog.class).setup().get();
        ((EditText) dialog.findViewById(R.id.et_phone_number)).setText("010-3333-4444");
        dialog.findViewById(R.id.btn_send_auth).performClick();
        // authCode is filled once the send succeeds. The test types it back, so no SMS has to be
        // read.
        Rider.until(() -> dialog.authCode != null && !dialog.authCode.isEmpty());
        // The countdown view is shown while the sent code waits to be confirmed.
        assertTrue(dialog.findViewById(R.id.tv_progress_time).isShown());

        ((EditText) dialog.findViewById(R.id.et_auth_number)).setText(dialog.authCode);
        dialog.findViewById(R.id.btn_ok).performClick();
        Rider.until(dialog::isFinishing);
        // Success finishes the dialog with RESULT_OK and stores the typed number under
        // WK_AUTH_TEL.
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals("010-3333-4444", pref.getString("WK_AUTH_TEL", ""));
        // the back-end keeps it: rider2 now logs in past the phone step, to the terms
        assertEquals(TermsActivity.class.getName(), loginLeadsTo("rider2", "pass2222"));
    }

    @Test
    public void phoneMistakesAreRefused() throws Exception {
        loggedInAs("W0002", "rider2", "");
        AuthTelDialog dialog = Robolectric.buildActivity(AuthTelDialog.class).setup().get();
        // Confirming before any code was sent shows the request-first toast and goes no further.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(app.getString(R.string.auth_request_check), ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.et_phone_number)).setText("02-123-4567");
        // A landline number fails the mobile-format check locally, before any code is sent.
        dialog.findViewById(R.id.btn_send_auth).performClick();
        assertEquals("전화번호는(은) 핸드폰번호 형식이 아닙니다.", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.et_phone_number)).setText("010-3333-4444");
        dialog.findViewById(R.id.btn_send_auth).performClick();
        Rider.until(() -> dialog.authCode != null && !dialog.authCode.isEmpty());
        ((EditText) dialog.findViewById(R.id.et_auth_number)).setText("x" + dialog.authCode);
        dialog.findViewById(R.id.btn_ok).performClick();
        Rider.until(() -> "인증번호가 일치하지 않습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isFinishing());

        // rider2's code counts for no other rider.
        loggedInAs("W0001", "rider1", "");
        // Clears the mismatch toast raised above, so toastIs below can only match the answer to
        // the next click.
        ShadowToast.reset();
        ((EditText) dialog.findViewById(R.id.et_auth_number)).setText(dialog.authCode);
        // The code is the correct one, but the stored rider is now W0001, so it must be refused.
        dialog.findViewById(R.id.btn_ok).performClick();
        Rider.toastIs("인증번호가 일치하지 않습니다.");
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void deviceRegisteredWithTheSmsCode() throws Exception {
        loggedInAs("W0003", "rider3", "01099990000");
        AuthDeviceDialog dialog = Robolectric.buildActivity(AuthDeviceDialog.class).setup().get();
        dialog.findViewById(R.id.btn_send_auth).performClick();
        // The dialog keeps the value to be typed back in phoneNumber, so the test reads it after
        // the send.
        Rider.until(() -> dialog.phoneNumber != null && !dialog.phoneNumber.isEmpty());

        ((EditText) dialog.findViewById(R.id.et_auth_number)).setText(dialog.phoneNumber);
        ((EditText) dialog.findViewById(R.id.et_auth_nickname)).setText("업무폰");
        dialog.findViewById(R.id.btn_ok).performClick();
        Rider.until(dialog::isFinishing);
        // Success finishes the dialog with RESULT_OK, and the next login for this rider goes
        // straight to MainActivity.
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // the back-end keeps it: rider3 now logs in from this device
        assertEquals(MainActivity.class.getName(), loginLeadsTo("rider3", "pass3333"));
    }

    @Test
    public void deviceCodeIsAskedForBeforeConfirmingAndCountsForItsRiderOnly() throws Exception {
        loggedInAs("W0003", "rider3", "01099990000");
        AuthDeviceDialog dialog = Robolectric.buildActivity(AuthDeviceDialog.class).setup().get();
        ((EditText) dialog.findViewById(R.id.et_auth_number)).setText("123456");
        // Confirming before a send gets the same request-first toast as the phone dialog.
        dialog.findViewById(R.id.btn_ok).performClick();

        assertEquals(app.getString(R.string.auth_request_check), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());

        dialog.findViewById(R.id.btn_send_auth).performClick();
        Rider.until(() -> dialog.phoneNumber != null && !dialog.phoneNumber.isEmpty());
        // Switches the stored rider after the send: the code sent for W0003 must not count for
        // W0001.
        loggedInAs("W0001", "rider1", "01011112222");
        ((EditText) dialog.findViewById(R.id.et_auth_number)).setText(dialog.phoneNumber);
        ((EditText) dialog.findViewById(R.id.et_auth_nickname)).setText("업무폰");
        dialog.findViewById(R.id.btn_ok).performClick();
        Rider.toastIs("인증번호가 일치하지 않습니다.");
        assertFalse(dialog.isFinishing());
    }
}
