/*
 * Switch handler that saves the checked state under ALARM_CTH_CANCEL_SOUND_BOOLEAN in the
 * activity's prefs on each change, with no other checks.
 */
package com.lordefen.wk.activity;

import android.widget.CompoundButton;

class SettingCthSoundPushListener implements CompoundButton.OnCheckedChangeListener {

	final SettingActivity activity;
	SettingCthSoundPushListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		activity.prefs.putBoolean2("ALARM_CTH_CANCEL_SOUND_BOOLEAN", isChecked);
	}
}
