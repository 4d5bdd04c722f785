package com.lordefen.wk.activity;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;

/**
 * Handles the A1 delivery type checkbox and keeps at least one of A1 and A3 checked. Checking it
 * stores true under "WK_ORDER_TYPE_A1_BOOLEAN" and posts a MenuItem("QrcodeSan") event. Unchecking
 * it while A3 is also unchecked is undone with a warning toast. Otherwise false is stored and the
 * same event is posted.
 */
class SettingOrderTypeA1Listener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;


    SettingOrderTypeA1Listener(SettingActivity parent) {
        activity = parent;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity .prefs .putBoolean2("WK_ORDER_TYPE_A1_BOOLEAN", true);
            MainThreadHolder .getInstance() .post(new MenuItem("QrcodeSan"));
        }
        else {
            if (!activity .wkOrderTypeA3Check .isChecked()) {
                // setChecked(true) fires this listener again with isChecked true, so the
                // preference is rewritten as true and the event is posted once more.
                buttonView.setChecked(true);
                Toast.makeText(DeliveryApplication.getAppContext(), "배달 종류 하나 이상은 체크되어있어야 합니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            else {
                activity .prefs .putBoolean2("WK_ORDER_TYPE_A1_BOOLEAN", false);
                MainThreadHolder .getInstance() .post(new MenuItem("QrcodeSan"));
            }
        }
    }
}
