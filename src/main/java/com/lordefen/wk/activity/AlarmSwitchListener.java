/*
 * Controls the alarm push switch. When the stored WK_ALARM_CONFIG is "2" or "0", the switch is
 * forced back off and an alert dialog with a single button is shown. Otherwise the new checked
 * state is saved under alarm_push_boolean.
 */
package com.lordefen.wk.activity;

import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;

import com.lordefen.fmcook_wk_test.R;

class AlarmSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    AlarmSwitchListener(final SettingActivity atc) {
        this.activity = atc;
    }


    @Override
    public void onCheckedChanged(CompoundButton switchButton, boolean isChecked) {

        // A missing key reads as "1", which falls through to the save branch.
        if (activity.prefs.getString("WK_ALARM_CONFIG", "1").equals("2") || activity.prefs.getString("WK_ALARM_CONFIG", "1").equals("0")) {
            switchButton.setChecked(false);
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle(R.string.app_alert_msg_title);
            dialog.setMessage(R.string.app_alert_msg_message);
            dialog.setPositiveButton(R.string.app_alert_msg_btn, new AlarmConfirmNoopDialogListener(this));
            dialog.show();
        } else {
            // Both on and off are stored as they are, so the preference follows the switch.
            activity.prefs.putBoolean2("alarm_push_boolean", isChecked);
        }
    }

}
