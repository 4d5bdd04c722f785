/*
 * Applies a popup sound-type choice: the index is kept in popupSoundTypeIndex, saved under
 * popup_sound_type and shown through updateSoundText2, and then the dialog closes.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class PopupSoundTypeListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	PopupSoundTypeListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.popupSoundTypeIndex = which;
		activity.prefs.putInt4("popup_sound_type", activity.popupSoundTypeIndex);
		activity.updateSoundText2();
		dialog.dismiss();
	}
}
