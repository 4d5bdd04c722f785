/*
 * Click handler that routes a tap through LocationTermsActivity.onBackPressed, so it acts like the
 * system back key.
 */
package com.lordefen.wk.activity;

import android.view.View;

class LocationTermsBackListener implements View.OnClickListener {

	final LocationTermsActivity activity;
	LocationTermsBackListener(LocationTermsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
