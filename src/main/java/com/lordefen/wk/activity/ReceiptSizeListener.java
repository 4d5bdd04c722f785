/*
 * Applies a receipt-size choice: the index is kept on SettingActivity, saved under receipt_size
 * and shown in its text. MenuItem(false) is then posted through MainThreadHolder before the dialog
 * closes.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;

class ReceiptSizeListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	ReceiptSizeListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.receiptSizeIndex = which;
		activity.prefs.putInt4("receipt_size", activity.receiptSizeIndex);
		activity.updateReceiptSizeText();
		MainThreadHolder.getInstance().post(new MenuItem(false));
		dialog.dismiss();
	}
}
