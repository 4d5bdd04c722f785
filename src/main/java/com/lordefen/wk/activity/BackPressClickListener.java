/*
 * Makes a view's click act like the back key by calling OrderRemittancePayActivity.onBackPressed.
 */
package com.lordefen.wk.activity;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
	final OrderRemittancePayActivity activity;

	BackPressClickListener(OrderRemittancePayActivity orderRemittancePayActivity) {
		activity = orderRemittancePayActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
