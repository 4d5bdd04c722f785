/*
 * Dialog button handler that, whichever button is pressed, asks the owning CthActivity to send its
 * cancel notice.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class CthDialogListener implements DialogInterface.OnClickListener {

	final CthActivity activity;
	CthDialogListener(CthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.sendCancelNotice();
	}
}
