/*
 * Applies a sound choice. An index is kept in alarmSoundIndex and shown only when
 * settings.isValidIndex accepts it, and the dialog closes either way.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class PopupSizeListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	PopupSizeListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.settings.isValidIndex(which)) {
			activity.alarmSoundIndex = which;
			activity.updateSoundText();
		}
		dialog.dismiss();
	}
}
