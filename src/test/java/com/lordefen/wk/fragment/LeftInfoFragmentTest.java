/*
 * Opens MainActivity with a given attendance code in PreferenceHelper and works the drawer:
 * profile text, the three attendance buttons, quick options, the card-reader shortcut, the version
 * tap and logout. In these tests "0001" goes with btn_attend_cd_0, "0003" with btn_attend_cd_1 and
 * "0002" with btn_attend_cd_2. Attendance changes go through the back-end, so tests poll the
 * preference and the selected button. settle then lets later replies arrive before checking that
 * nothing undid the change.
 */
package com.lordefen.wk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.activity.IntroActivity;
import com.lordefen.wk.activity.MainActivity;
import com.lordefen.wk.activity.Rider;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.util.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The drawer of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LeftInfoFragmentTest {

    /**
     * Kept so tearDown can destroy the activity; the version test destroys and rebuilds it
     * mid-test, and start replaces it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Reads and writes the same WK_ATTEND_CD preference the drawer uses.
     */
    private final PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

    @Before
    public void setUp() throws Exception {
        Rider.start();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private void start(String attendCd) {
        // The code has to be written before the activity is built, because the drawer reads it
        // during setup.
        pref.putString("WK_ATTEND_CD", attendCd);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps a drawer control and confirms the dialog it opens. */
    private void confirm(int id) {
        // The latest dialog is taken to be the one the click just opened, so this must follow the
        // click immediately.
        main.findViewById(id).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void profileShowsTheRidersFigures() {
        start("0001");
        assertEquals("김배달", text(R.id.tv_name));
        assertEquals("[시청앞 분식]", text(R.id.tv_st_name));
        // Shows the rider's grade and order count, formatted as "grade / count건".
        assertEquals("4.6 / 35건", text(R.id.tv_grade));
        assertTrue(main.findViewById(R.id.btn_attend_cd_0).isSelected());
    }

    @Test
    public void offDutyRiderGoesOnDutyAfterTheVersionCheck() throws Exception {
        // Starting off duty, the app puts the rider on duty by itself once the version check
        // passes; the test sees this as "0001" and btn_attend_cd_0 selected.
        start("0002");
        Rider.until(() -> "0001".equals(pref.getString("WK_ATTEND_CD", "")));
        Rider.until(() -> main.findViewById(R.id.btn_attend_cd_0).isSelected());

        // Tapping on-duty while already on duty only shows a warning.
        main.findViewById(R.id.btn_attend_cd_0).performClick();
        assertEquals(main.getString(R.string.more_menu_attend_cd_warning_1), ShadowToast.getTextOfLatestToast());

        // Off duty again, on the back-end too, whose replies carry the rider's code.
        confirm(R.id.btn_attend_cd_2);
        Rider.until(() -> main.findViewById(R.id.btn_attend_cd_2).isSelected());

        // An old version is asked to update and stays off duty.
        controller.pause().stop().destroy();
        // Setting the installed versionCode to 0 makes the app older than the version the back-end
        // wants. On the next start the check shows the update message, and the code stays "0002".
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionCode = 0;
        start("0002");
        // Waits until the dialog is showing, not just created, before reading its message.
        Rider.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(main.getString(R.string.app_version_update_msg),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("0002", pref.getString("WK_ATTEND_CD", ""));
    }

    /** Runs the looper for a second, long enough for any further reply of the stand-in. */
    private void settle() throws InterruptedException {
        // Each round moves the looper clock and real time forward by 100 ms. Posted tasks and
        // replies from other threads both get to run, for about a second in all.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    @Test
    public void breakIsKeptAndTheRiderComesBack() throws Exception {
        start("0001");
        confirm(R.id.btn_attend_cd_1);
        Rider.until(() -> main.findViewById(R.id.btn_attend_cd_1).isSelected());
        // After settling, the preference must still be "0003", which shows that no later reply put
        // the rider back on duty.
        settle();
        assertEquals("0003", pref.getString("WK_ATTEND_CD", ""));

        // Tapping the break button again while on break ends it and goes back to "0001".
        confirm(R.id.btn_attend_cd_1);
        Rider.until(() -> main.findViewById(R.id.btn_attend_cd_0).isSelected());
        assertEquals("0001", pref.getString("WK_ATTEND_CD", ""));
    }

    @Test
    public void offDutyIsKept() throws Exception {
        start("0001");
        confirm(R.id.btn_attend_cd_2);
        Rider.until(() -> main.findViewById(R.id.btn_attend_cd_2).isSelected());
        settle();
        assertEquals("0002", pref.getString("WK_ATTEND_CD", ""));
        assertTrue(main.findViewById(R.id.btn_attend_cd_2).isSelected());
    }

    @Test
    public void breakAndOffDutyAreRefusedWhenOffDuty() {
        start("0001");
        // The code changes only after the screen is built, so both refusals rest on the value read
        // when each button is tapped.
        pref.putString("WK_ATTEND_CD", "0002");
        main.findViewById(R.id.btn_attend_cd_2).performClick();
        assertEquals(main.getString(R.string.more_menu_attend_cd_warning_8), ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.btn_attend_cd_1).performClick();
        assertEquals(main.getString(R.string.more_menu_attend_cd_warning_5), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quickOptionsAreKept() {
        start("0001");
        main.findViewById(R.id.tv_receipt_size).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Row 0 stores 0; the default of 1 makes sure the value was actually written.
        assertEquals(0, PrefsHelper.getInstance().getInt("receipt_size", 1));
        assertEquals(main.getResources().getStringArray(R.array.receipt_size_value)[0], text(R.id.tv_receipt_size));

        // The checkbox turns VAN_KICC from its default of true to false and explains this in a
        // toast.
        main.findViewById(R.id.cb_kicc).performClick();
        assertFalse(PrefsHelper.getInstance().getBoolean("VAN_KICC", true));
        assertEquals(main.getString(R.string.more_menu_cb_kicc_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardReaderAppIsOpenedOrOfferedForInstall() {
        start("0001");
        main.findViewById(R.id.vg_bluetooth_card).performClick();
        // With no launcher for the package, the shortcut opens its market page; that start is
        // recorded on the application, not the activity.
        Intent store = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=kr.co.kicc.ecm", store.getDataString());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("kr.co.kicc.ecm");
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "kr.co.kicc.ecm";
        info.activityInfo.name = "kr.co.kicc.ecm.SmartCcmsMain";
        // Once a launcher activity is registered for the package, the same tap starts it from the
        // activity.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(launcher, info);
        main.findViewById(R.id.vg_bluetooth_card).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("kr.co.kicc.ecm.SmartCcmsMain", started.getComponent().getClassName());
    }

    @Test
    public void versionTapShowsTheSigningKey() {
        start("0001");
        // A one-byte signature makes the hash shown in the toast a fixed value.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).signatures =
                new Signature[] {new Signature("00")};
        main.findViewById(R.id.tv_version).performClick();
        // Base64 of the SHA-1 of the one byte 0x00.
        assertEquals("W6k8nbDP+T9StSHXQg5D9u2ieE8=\n", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutReturnsToIntroWithoutAutoLogin() throws Exception {
        start("0001");
        // Confirming logout finishes the main screen and starts IntroActivity with LoginCheck
        // false. The default of true in getBooleanExtra means a missing extra fails the test.
        confirm(R.id.vg_logout);
        Rider.until(main::isFinishing);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("LoginCheck", true));
    }
}
