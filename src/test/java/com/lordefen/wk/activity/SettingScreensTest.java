/*
 * Drives the settings screens under Robolectric: the VAN list, the distance dialog, the settings
 * page and the colour picker. Each test builds an activity, clicks its views, and checks three
 * things: what the screen shows, which toast or dialog appears, and what ends up in PrefsHelper or
 * PreferenceHelper. Where a screen answers only after a background step, the test polls with
 * Rider.until before it asserts. Where one screen opens another, the test takes the started Intent
 * from the shadow and builds the next activity from it, then hands the result back with
 * receiveResult so the first screen refreshes.
 */
package com.lordefen.wk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.dialog.DistanceDialog;
import com.lordefen.wk.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The card VANs, the app settings, the search radius and the list colours. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    /**
     * Returned by Rider.start in setUp. The radius test writes the branch minimum through it.
     */
    private PreferenceHelper pref;

    @Before
    public void setUp() throws Exception {
        pref = Rider.start();
    }

    /**
     * Gives the checkbox of the row at adapter position i. findViewHolderForAdapterPosition gives
     * null for a row that is not laid out yet, so callers wait for the rows first.
     */
    private static CheckBox van(RecyclerView list, int i) {
        return list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cb_van);
    }

    @Test
    public void vanChoiceIsKeptByTheBackEnd() throws Exception {
        VanSettingActivity a = Robolectric.buildActivity(VanSettingActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_van_setting);
        // The list fills after setup, so wait until there are at least two items and two rows on
        // screen before reading rows 0 and 1.
        Rider.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        assertTrue(van(list, 0).isChecked());
        // Clicks the checked first row, then saves with vg_update. The toast text is the only sign
        // that the save has finished.
        van(list, 0).performClick();
        a.findViewById(R.id.vg_update).performClick();
        String saved = DeliveryApplication.getAppContext().getString(R.string.van_setting_update_msg);
        Rider.until(() -> saved.equals(ShadowToast.getTextOfLatestToast()));

        // A fresh instance must reload the choice, and now row 0 is off and row 1 is on.
        VanSettingActivity again = Robolectric.buildActivity(VanSettingActivity.class).setup().get();
        RecyclerView shown = again.findViewById(R.id.rv_van_setting);
        Rider.until(() -> shown.getChildCount() > 1);
        assertEquals(false, van(shown, 0).isChecked());
        assertTrue(van(shown, 1).isChecked());
    }

    /**
     * The DATA extra picks which setting the dialog edits: DVRY_DISTANCE or DISTANCE.
     */
    private static DistanceDialog distance(String type) {
        Intent intent = new Intent(DeliveryApplication.getAppContext(), DistanceDialog.class).putExtra("DATA", type);
        return Robolectric.buildActivity(DistanceDialog.class, intent).setup().get();
    }

    @Test
    public void deliveryDistanceIsSentAndKept() throws Exception {
        DistanceDialog d = distance("DVRY_DISTANCE");
        d.findViewById(R.id.rb_distance3).performClick();
        // The dialog closes only after its send completes, so poll until it is finishing. The
        // default 5 in getInt tells an unwritten key apart from the stored 3.
        Rider.until(d::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        assertEquals(3, PrefsHelper.getInstance().getInt("DVRY_DISTANCE_RANGE", 5));
    }

    @Test
    public void searchRadiusBelowTheMinimumClosesWithoutSending() throws Exception {
        // With a minimum of 4 and a stored 5, choosing 2 is refused. The dialog finishes at once
        // with no wait, shows the minimum toast, and leaves 5 in place.
        pref.putString("FIND_MIN_RANGE", "4");
        PrefsHelper.getInstance().putInt4("DISTANCE_RANGE", 5);
        DistanceDialog d = distance("DISTANCE");
        d.findViewById(R.id.rb_distance2).performClick();
        assertTrue(d.isFinishing());
        assertEquals("설정할 수 있는 최소 반경은 4Km입니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(5, PrefsHelper.getInstance().getInt("DISTANCE_RANGE", 0));
    }

    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsAreKeptAndTheDeliveryDistanceComesBackFromItsDialog() throws Exception {
        SettingActivity s = settings();
        s.findViewById(R.id.rb_order_text_size_2).performClick();
        s.findViewById(R.id.tv_map_type).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 picks the second map entry. The label shows it, and MAP_TYPE later reads 1.
        choice.getListView().performItemClick(null, 1, 1);
        assertEquals("네이버 지도", text(s, R.id.tv_map_type));

        s.findViewById(R.id.vg_dvry_distance).performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals("DVRY_DISTANCE", next.getStringExtra("DATA"));
        DistanceDialog d = Robolectric.buildActivity(DistanceDialog.class, next).setup().get();
        d.findViewById(R.id.rb_distance3).performClick();
        Rider.until(d::isFinishing);
        // Passing the dialog's result code back makes the settings screen reread the stored range,
        // so its label reads 3km.
        shadowOf(s).receiveResult(next, shadowOf(d).getResultCode(), null);
        assertEquals("3km", text(s, R.id.tv_dvry_distance));

        // A new instance proves the text size and map type were stored, not only shown.
        SettingActivity again = settings();
        assertTrue(((RadioButton) again.findViewById(R.id.rb_order_text_size_2)).isChecked());
        assertEquals("네이버 지도", text(again, R.id.tv_map_type));
        assertEquals(1, PrefsHelper.getInstance().getInt("MAP_TYPE", 0));
    }

    @Test
    public void searchRadiusFixedByTheBranchOnlyShowsANotice() {
        // With WK_RANGE_CONFIG set to 0, the search-radius row starts no activity and only shows a
        // dialog. The delivery-distance row still opens DistanceDialog.
        PrefsHelper.getInstance().putString4("WK_RANGE_CONFIG", "0");
        SettingActivity s = settings();
        s.findViewById(R.id.vg_distance).performClick();
        assertEquals(null, shadowOf(s).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        s.findViewById(R.id.vg_dvry_distance).performClick();
        assertEquals(DistanceDialog.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedColourIsStoredAndShownOnTheSwatchAndResetRestoresTheDefault() {
        SettingActivity s = settings();
        s.findViewById(R.id.ll_shareorder_color).performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, next).setup().get();
        Button save = picker.findViewById(R.id.randomColorButton);
        // Before any touch, the button label carries the default colour #2f2b62.
        assertEquals("#2f2b62 선택", save.getText().toString());

        View wheel = picker.findViewById(R.id.colorPicker);
        long t = SystemClock.uptimeMillis();
        // A touch 50 px right of the wheel's centre picks another colour and rewrites the label at
        // once. The label holds six upper-case hex digits, so the comparison with the lower-case
        // default ignores case.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f + 50, wheel.getHeight() / 2f, 0));
        String picked = save.getText().toString().replace("선택", "");
        assertTrue(picked.matches("#[0-9A-F]{6}") && !picked.equalsIgnoreCase("#2f2b62"));
        save.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(picked, PrefsHelper.getInstance().getString("SHAREORDER_BG_COLOR", ""));
        // Feeding the picker's result back makes the settings screen paint the swatch with the
        // stored colour.
        shadowOf(s).receiveResult(next, shadowOf(picker).getResultCode(), null);
        assertEquals(Color.parseColor(picked), ((ColorDrawable) s.findViewById(R.id.iv_shareorder_color).getBackground()).getColor());

        // Builds a second picker from the same Intent. Its imageButton writes the default #2f2b62
        // back.
        ColorPickerActivity reset = Robolectric.buildActivity(ColorPickerActivity.class, next).setup().get();
        reset.findViewById(R.id.imageButton).performClick();
        assertEquals("#2f2b62", PrefsHelper.getInstance().getString("SHAREORDER_BG_COLOR", ""));
    }
}
