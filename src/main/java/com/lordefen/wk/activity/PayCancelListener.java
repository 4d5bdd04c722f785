/*
 * Dialog button listener that clears TransPayActivity's processing flag whichever button is
 * pressed.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class PayCancelListener implements android.content.DialogInterface.OnClickListener {
	final TransPayActivity activity;

	PayCancelListener(TransPayActivity transpayactivity) {
		activity = transpayactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.processing = false;
	}
}
