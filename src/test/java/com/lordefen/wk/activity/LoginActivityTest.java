/*
 * Exercises login outcomes by typing credentials into LoginActivity, opened with the LoginCheck
 * extra as the intro opens it. Results are read from the started-activity queue, toasts, shown
 * AlertDialogs and values read back through PreferenceHelper. Stored id and sync values set before
 * a login show how a different rider from earlier that day is handled, and a saved id and password
 * alone lead to the main screen. Edits through the shadow package manager simulate an outdated
 * version code and an installed launcher app on the blocked list.
 */
package com.lordefen.wk.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.dialog.AuthDeviceDialog;
import com.lordefen.wk.dialog.AuthTelDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowPackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in, the forced update, blocked apps, and the way into the phone and device registration, from the intro's intent. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Rider.clean();
        app = RuntimeEnvironment.getApplication();
    }

    /** Opens the screen as the intro does, types id and password and taps the login button. */
    static LoginActivity logIn(String id, String password) {
        // setup drives create, start and resume, so the login views and their listeners exist
        // before the click.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("LoginCheck", true)).setup().get();
        ((EditText) login.findViewById(R.id.et_id)).setText(id);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // The click starts the login and results arrive later, which is why callers wait through
        // nextScreen or dialogShown.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** The next screen the app starts, waited for. */
    static String nextScreen() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        Rider.until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Only the class name is returned, so callers compare it with Class.getName.
        return next[0].getComponent().getClassName();
    }

    private static AlertDialog dialogShown() throws InterruptedException {
        // Both checks are needed, because the latest dialog may not be an AlertDialog, or may be
        // an earlier one that is already dismissed.
        Rider.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        // android.R.id.message is the TextView that holds an AlertDialog's message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void loginStoresTheRiderAndOpensTheMainScreen() throws Exception {
        logIn("rider1", "pass1111");

        assertEquals(MainActivity.class.getName(), nextScreen());
        PreferenceHelper pref = new PreferenceHelper(app);
        assertEquals("W0001", pref.getString("WK_CODE", ""));
        assertEquals("시청앞 분식", pref.getString("ST_NAME", ""));
        assertEquals("pass1111", pref.getString("WK_PASSWORD", ""));
        // This rider has DEVICE_AUTH "Y", unlike the riders below who are offered phone or device
        // registration.
        assertEquals("Y", pref.getString("DEVICE_AUTH", ""));
    }

    @Test
    public void anotherRiderLoggingInTheSameDayClearsTheLastRidersMessages() throws Exception {
        PreferenceHelper pref = new PreferenceHelper(app);
        pref.putString("WK_ID", "rider2");
        // The sync date is formatted as now, so it falls on the same day as the login that
        // follows.
        pref.putString("LAST_REALMSG_SYNC_DATE", new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA).format(new Date()));
        // Any nonzero value works here, because the assertion below expects 0 after a different
        // rider logs in.
        pref.putLong("LAST_REALMSG_MOD_DATE", 42L);
        logIn("rider1", "pass1111");
        assertEquals(MainActivity.class.getName(), nextScreen());

        // The default of -1 tells a reset to zero apart from a removed key.
        assertEquals(0L, pref.getLong("LAST_REALMSG_MOD_DATE", -1L));
    }

    @Test
    public void savedIdAndPasswordLogInByThemselves() throws Exception {
        PreferenceHelper pref = new PreferenceHelper(app);
        pref.putString("WK_ID", "rider1");
        pref.putString("WK_PASSWORD", "pass1111");
        // There is no button click here, so the saved id and password alone must carry the login.
        Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("LoginCheck", true)).setup();

        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void emptyIdIsRefusedBeforeAnyRequest() {
        LoginActivity login = logIn("", "pass1111");

        assertEquals(app.getString(R.string.validation_id), ShadowToast.getTextOfLatestToast());
        // The toast and the focus are checked without waiting, so the empty-id check runs on the
        // click itself.
        assertTrue(login.findViewById(R.id.et_id).hasFocus());
    }

    @Test
    public void wrongPasswordOrStoppedAccountShowTheBackEndsMessage() throws Exception {
        logIn("rider1", "wrong");
        // A wrong password keeps the screen open with the back-end's message, while a stopped
        // account finishes the screen.
        Rider.until(() -> "아이디 또는 비밀번호가 일치하지 않습니다.".equals(ShadowToast.getTextOfLatestToast()));

        LoginActivity stopped = logIn("rider4", "pass4444");
        Rider.until(stopped::isFinishing);
        assertEquals("사용이 중지된 계정입니다. 지사에 문의하세요.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOldVersionIsSentToTheDownload() throws Exception {
        // Setting the installed version code to 0 makes the app older than the version the login
        // requires.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        LoginActivity login = logIn("rider1", "pass1111");

        AlertDialog update = dialogShown();
        assertEquals(app.getString(R.string.app_version_update_msg), message(update));
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the button click before the started
        // intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://server1.example:8085/file/app.apk", view.getDataString());
        assertTrue(login.isFinishing());
        // The null default shows that the rider code was never stored, because the update stops
        // login before the save.
        assertNull(new PreferenceHelper(app).getString("WK_CODE", null));
    }

    @Test
    public void aListedAutoDispatchAppStopsTheLogin() throws Exception {
        // Each blocked-list entry holds a display name and a package, and the warning names the
        // app by its CFG_NAME.
        new PreferenceHelper(app).putString("AUTO_PKG_LIST", "[{\"CFG_NAME\":\"오토 터치\",\"CFG_VALUE\":\"com.example.autotouch\"}]");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo auto = new PackageInfo();
        auto.packageName = "com.example.autotouch";
        // Besides installing the package, the test registers a MAIN/LAUNCHER activity for it, as
        // an app a user can open would have.
        pm.installPackage(auto);
        ComponentName launcher = new ComponentName("com.example.autotouch", "com.example.autotouch.Main");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
        LoginActivity login = logIn("rider1", "pass1111");

        AlertDialog warning = dialogShown();
        assertEquals("오토 터치 어플이 설치되어 있어 종료합니다.\n오토 터치 어플을 삭제 후 다시 실행해 주세요.", message(warning));
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Rider.until(login::isFinishing);
        // After the warning, login finishes without starting any screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRiderWithoutAuthPhoneOrDeviceIsOfferedToRegisterIt() throws Exception {
        LoginActivity login = logIn("rider2", "pass2222");
        AlertDialog tel = dialogShown();
        assertEquals(app.getString(R.string.auth_tel_empty), message(tel));
        tel.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The registration screen is started for a result, so it is read from the activity's
        // result queue, not the application's queue.
        assertEquals(AuthTelDialog.class.getName(), shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The second rider gets the device prompt instead of the phone prompt.
        login = logIn("rider3", "pass3333");
        AlertDialog device = dialogShown();
        assertEquals(app.getString(R.string.auth_device_empty), message(device));
        device.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(AuthDeviceDialog.class.getName(), shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
