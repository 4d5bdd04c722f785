/*
 * Applies a new-popup size choice: the index is kept on SettingActivity, saved under
 * new_popup_size and reflected in its text, and then the dialog closes.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class NewPopupSizeListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	NewPopupSizeListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.newPopupSizeIndex = which;
		activity.prefs.putInt4("new_popup_size", activity.newPopupSizeIndex);
		activity.updateNewPopupSizeText();
		dialog.dismiss();
	}
}
