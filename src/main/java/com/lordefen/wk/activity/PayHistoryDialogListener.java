/*
 * Handles a pick in the type dialog by storing the chosen index, refreshing the type button and
 * closing the dialog.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class PayHistoryDialogListener implements DialogInterface.OnClickListener {

	final PayHistoryActivity activity;
	PayHistoryDialogListener(PayHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectedTypeIndex = which;
		activity.updateTypeButton();
		dialog.dismiss();
	}
}
