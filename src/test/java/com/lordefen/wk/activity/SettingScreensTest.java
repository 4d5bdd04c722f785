package com.lordefen.wk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.DeliveryDetail;
import com.lordefen.wk.dialog.DistanceDialog;
import com.lordefen.wk.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Door;

/** J55 the bank accounts, J61 the card VANs, J63 the search radius. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    private PreferenceHelper pref;

    @Before
    public void setUp() throws Exception {
        Door.reset();
        pref = Rider.loggedIn();
    }

    @Test
    public void bankInfoOpensTheVirtualAccountFromTheLoginsValues() {
        pref.putString("CYBANK_TYPE_NAME", "국민은행");
        pref.putString("CYBANK_ACCOUNT", "98765432109876");
        Intent intent = new Intent(DeliveryApplication.getAppContext(), BankInfoActivity.class).putExtra("USER", new DeliveryDetail());
        Activity info = Robolectric.buildActivity(BankInfoActivity.class, intent).setup().get();
        info.findViewById(R.id.vg_cybank).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(CyBankInfoActivity.class.getName(), next.getComponent().getClassName());

        Activity cybank = Robolectric.buildActivity(CyBankInfoActivity.class, next).setup().get();
        assertEquals("98765432109876", ((TextView) cybank.findViewById(R.id.tv_cybank_account)).getText().toString());
        assertEquals("국민은행", ((TextView) cybank.findViewById(R.id.tv_cybank_type)).getText().toString());
    }

    private static CheckBox van(RecyclerView list, int i) {
        return list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cb_van);
    }

    @Test
    public void vanChoiceIsKeptByTheBackEnd() throws Exception {
        VanSettingActivity a = Robolectric.buildActivity(VanSettingActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_van_setting);
        Rider.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        assertTrue(van(list, 0).isChecked());
        van(list, 0).performClick();
        a.findViewById(R.id.vg_update).performClick();
        String saved = DeliveryApplication.getAppContext().getString(R.string.van_setting_update_msg);
        Rider.until(() -> saved.equals(ShadowToast.getTextOfLatestToast()));

        VanSettingActivity again = Robolectric.buildActivity(VanSettingActivity.class).setup().get();
        RecyclerView shown = again.findViewById(R.id.rv_van_setting);
        Rider.until(() -> shown.getChildCount() > 1);
        assertEquals(false, van(shown, 0).isChecked());
        assertTrue(van(shown, 1).isChecked());
    }

    private static DistanceDialog distance(String type) {
        Intent intent = new Intent(DeliveryApplication.getAppContext(), DistanceDialog.class).putExtra("DATA", type);
        return Robolectric.buildActivity(DistanceDialog.class, intent).setup().get();
    }

    @Test
    public void deliveryDistanceIsSentAndKept() throws Exception {
        DistanceDialog d = distance("DVRY_DISTANCE");
        d.findViewById(R.id.rb_distance3).performClick();
        Rider.until(d::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        assertEquals(3, PrefsHelper.getInstance().getInt("DVRY_DISTANCE_RANGE", 5));
    }

    @Test
    public void searchRadiusBelowTheMinimumClosesWithoutSending() throws Exception {
        pref.putString("FIND_MIN_RANGE", "4");
        PrefsHelper.getInstance().putInt4("DISTANCE_RANGE", 5);
        DistanceDialog d = distance("DISTANCE");
        d.findViewById(R.id.rb_distance2).performClick();
        assertTrue(d.isFinishing());
        assertEquals("설정할 수 있는 최소 반경은 4Km입니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(5, PrefsHelper.getInstance().getInt("DISTANCE_RANGE", 0));
    }
}
