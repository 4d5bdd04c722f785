/*
 * Drives the account screens one activity at a time under Robolectric, with Rider.start()
 * preparing a rider and returning the preferences the tests read back. The account menu loads the
 * rider's name and passes him as a DeliveryDetail extra to the password screen. That screen checks
 * its three fields locally, asks for confirmation in an AlertDialog, and only then talks to the
 * back end. The card-reader page is reached from the menu in the same way, and the contract is
 * shown only after its password gate. Results are read from toasts, dialogs, preferences and
 * isFinishing, and each later reply is awaited with Rider.until.
 */
package com.lordefen.wk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.DeliveryDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account menu, the password change, the card-reader page and the contract. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Preferences returned by Rider.start(). Tests read PIN_NUM_YN and WK_PASSWORD back from them,
     * and one test rewrites WK_CODE before opening the contract.
     */
    private PreferenceHelper pref;

    @Before
    public void setUp() throws Exception {
        pref = Rider.start();
    }

    @Test
    public void accountMenuShowsTheRiderAndOpensThePasswordScreenWithHim() throws Exception {
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        // The name arrives after setup as "name(id)", so the test waits for the exact text instead
        // of reading it once.
        Rider.until(() -> "김배달(rider1)".equals(name.getText().toString()));

        activity.findViewById(R.id.vg_account).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManagePasswordActivity.class.getName(), next.getComponent().getClassName());
        // value0 of the extra carries the rider's name, the same field passwordScreen fills by
        // hand.
        assertEquals("김배달", ((DeliveryDetail) next.getSerializableExtra("USER")).value0);
        // By the time the password screen has been started, PIN_NUM_YN reads "Y".
        assertEquals("Y", pref.getString("PIN_NUM_YN", ""));
    }

    /**
     * Builds the password screen with a rider whose value0 is set, types the current, new and
     * confirm passwords, and presses update. The caller then either confirms the dialog or checks
     * the validation toast. Without the USER extra the screen finishes at once, as
     * passwordScreenWithoutARiderCloses shows.
     */
    private ManagePasswordActivity passwordScreen(String current, String next, String confirm) {
        DeliveryDetail user = new DeliveryDetail();
        user.value0 = "김배달";
        Intent intent = new Intent(DeliveryApplication.getAppContext(), ManagePasswordActivity.class).putExtra("USER", user);
        ManagePasswordActivity activity = Robolectric.buildActivity(ManagePasswordActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_password)).setText(current);
        ((EditText) activity.findViewById(R.id.et_new_password)).setText(next);
        ((EditText) activity.findViewById(R.id.et_confirm_new_password)).setText(confirm);
        activity.findViewById(R.id.vg_update).performClick();
        return activity;
    }

    /**
     * Presses the positive button of the most recent dialog; it throws ClassCastException if that
     * dialog is not an AlertDialog.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void changedPasswordIsKeptAndTheOldOneNoLongerCounts() throws Exception {
        ManagePasswordActivity activity = passwordScreen("pass1111", "new2222", "new2222");
        assertEquals("rider1", ((TextView) activity.findViewById(R.id.tv_id)).getText().toString());
        confirm();
        // The screen finishes only once the reply has come, so the progress and toast checks below
        // run after the request has completed.
        Rider.until(activity::isFinishing);
        // The progress shows while the request runs and goes with the reply.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && !d.isShowing()));
        assertEquals(Rider.string(R.string.user_manage_password_success), ShadowToast.getTextOfLatestToast());
        // The locally kept password is replaced too; the second half of the test shows the
        // server's copy changed as well.
        assertEquals("new2222", pref.getString("WK_PASSWORD", ""));

        // The back-end now refuses the old password as the current one.
        ManagePasswordActivity again = passwordScreen("pass1111", "x", "x");
        confirm();
        // The refusal arrives as a toast from the reply, and the screen stays open on it.
        Rider.toastIs("현재 비밀번호가 일치하지 않습니다.");
        assertFalse(again.isFinishing());
    }

    @Test
    public void passwordScreenChecksItsFieldsBeforeAsking() throws Exception {
        // An empty new password is caught before any request, with the validate_01 toast.
        passwordScreen("pass1111", "", "");
        assertEquals(Rider.string(R.string.user_manage_password_validate_01), ShadowToast.getTextOfLatestToast());
        // New and confirm fields that differ give the validate_02 toast.
        passwordScreen("pass1111", "new2222", "new3333");
        assertEquals(Rider.string(R.string.user_manage_password_validate_02), ShadowToast.getTextOfLatestToast());
        // No confirmation dialog is showing, since neither case reached the request step.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void passwordScreenWithoutARiderCloses() {
        Activity activity = Robolectric.buildActivity(ManagePasswordActivity.class).setup().get();
        // With no USER extra the screen finishes during setup, yet the activity object is still
        // returned.
        assertTrue(activity.isFinishing());
        assertNotNull(activity);
    }

    @Test
    public void cardReaderPageOpensFromTheAccountMenuAndClosesOnItsButton() throws Exception {
        UserInfoActivity menu = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView name = menu.findViewById(R.id.tv_name);
        // Waits until the menu has loaded the rider before clicking its row.
        Rider.until(() -> name.getText().length() > 0);
        menu.findViewById(R.id.vg_kicc_info).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(KiccInfoActivity.class.getName(), next.getComponent().getClassName());

        // The started intent is passed on, so the page is built exactly as the menu asked.
        Activity kicc = Robolectric.buildActivity(KiccInfoActivity.class, next).setup().get();
        assertEquals(Rider.string(R.string.user_setting_kicc_info), ((TextView) kicc.findViewById(R.id.tv_title)).getText().toString());
        kicc.findViewById(R.id.btn_close).performClick();
        assertTrue(kicc.isFinishing());
    }

    /** Opens the contract screen (from the drawer, no extras) and passes its password gate. */
    private static AgreementActivity agreement() throws InterruptedException {
        AgreementActivity a = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        // The tab row stays GONE until the password is accepted; the contract test later expects
        // it VISIBLE.
        Rider.until(() -> a.findViewById(R.id.vg_confirm) != null);
        assertEquals(View.GONE, a.findViewById(R.id.vg_tab).getVisibility());
        ((EditText) a.findViewById(R.id.et_password)).setText("pass1111");
        a.findViewById(R.id.vg_confirm).performClick();
        return a;
    }

    @Test
    public void contractShowsItsDatePayTypeAndBothImageListsAfterThePassword() throws Exception {
        AgreementActivity a = agreement();
        TextView date = a.findViewById(R.id.tv_date);
        // The date is shown as the reply gives it, eight digits with no separators.
        Rider.until(() -> "20240102".equals(date.getText().toString()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.vg_tab).getVisibility());
        assertEquals(Rider.string(R.string.agreement_pay_type_2), ((TextView) a.findViewById(R.id.tv_type)).getText().toString());
        ViewPager pager = a.findViewById(R.id.vp_content);
        // Page 1 is titled as the court agreement. Page 0 lists two images and page 1 lists one.
        assertEquals(Rider.string(R.string.court_agreement), pager.getAdapter().getPageTitle(1));
        assertEquals(2, imageRows(pager, 0));
        assertEquals(1, imageRows(pager, 1));
    }

    /**
     * Counts the images of one contract page. instantiateItem returns that page's Fragment from
     * the adapter, and the Fragment's already created view holds rv_img, whose adapter count is
     * the result. The Fragment's view must exist, so this is called only after the contract has
     * loaded.
     */
    private static int imageRows(ViewPager pager, int page) {
        View v = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
        return ((RecyclerView) v.findViewById(R.id.rv_img)).getAdapter().getItemCount();
    }

    @Test
    public void contractOfARiderWithoutOneShowsTheServersMessageAndCloses() throws Exception {
        // With WK_CODE set to W0002, the same gate ends with the server's message and the screen
        // closes.
        pref.putString("WK_CODE", "W0002");
        AgreementActivity a = agreement();
        Rider.toastIs("등록된 계약서가 없습니다.");
        assertTrue(a.isFinishing());
    }
}
