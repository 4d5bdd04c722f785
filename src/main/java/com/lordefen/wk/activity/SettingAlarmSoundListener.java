/*
 * Switch handler that saves the checked state under alarm_sound_boolean in the activity's prefs on
 * each change, with no other checks.
 */
package com.lordefen.wk.activity;

import android.widget.CompoundButton;

// 공통 알림 소리
class SettingAlarmSoundListener implements CompoundButton.OnCheckedChangeListener {

	final SettingActivity activity;
	SettingAlarmSoundListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.prefs.putBoolean2("alarm_sound_boolean", isChecked);
	}
}
