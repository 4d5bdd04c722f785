/*
 * Click handler that hands a view click to the owning DaumMapWebViewActivity's back-press
 * handling.
 */
package com.lordefen.wk.activity;

import android.view.View;

class DaumMapBackListener implements View.OnClickListener {
	final DaumMapWebViewActivity activity;

	DaumMapBackListener(DaumMapWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
