/*
 * Applies a map-type choice: the index is kept on SettingActivity, saved under MAP_TYPE and shown
 * in the setting text, and then the dialog closes.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class MapTypeListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	MapTypeListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.mapTypeIndex = which;
		activity.prefs.putInt4("MAP_TYPE", activity.mapTypeIndex);
		activity.updateMapTypeText();
		dialog.dismiss();
	}
}
