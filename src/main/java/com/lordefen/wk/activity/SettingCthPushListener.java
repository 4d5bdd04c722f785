/*
 * Switch handler that saves the checked state under ALARM_CTH_CANCEL_PUSH_BOOLEAN in the
 * activity's prefs on each change, with no other checks.
 */
package com.lordefen.wk.activity;

import android.widget.CompoundButton;

class SettingCthPushListener implements CompoundButton.OnCheckedChangeListener {

	final SettingActivity activity;
	SettingCthPushListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		activity.prefs.putBoolean2("ALARM_CTH_CANCEL_PUSH_BOOLEAN", isChecked);
	}
}
