/*
 * Switch handler for the popup alarm setting. It saves the new state unless WK_ALARM_CONFIG is "0"
 * or "3"; in those cases it switches the control back off and shows an alert.
 */
package com.lordefen.wk.activity;

import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;

import com.lordefen.fmcook_wk_test.R;

// 공통 알림
class SettingAlarmPopupListener implements CompoundButton.OnCheckedChangeListener {

	final SettingActivity activity;
	SettingAlarmPopupListener(SettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A missing WK_ALARM_CONFIG reads as "1", which allows the change to be saved.
		if (!activity.prefs.getString("WK_ALARM_CONFIG", "1").equals("3") && !activity.prefs.getString("WK_ALARM_CONFIG", "1").equals("0"))
			activity.prefs.putBoolean2("alarm_popup_boolean", isChecked);
		else {
			// Switching off before the alert means the blocked setting never stays checked on
			// screen.
			buttonView.setChecked(false);
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setTitle(R.string.app_alert_msg_title);
			dialog.setMessage(R.string.app_alert_msg_message);
			dialog.setPositiveButton(R.string.app_alert_msg_btn, new AlarmNoopDialogListener(this));
			dialog.show();
		}
	}
}
