/*
 * Click handler that hands a view click to the owning CyBankInfoActivity's back-press handling.
 */
package com.lordefen.wk.activity;

import android.view.View;

class CyBankInfoBackListener implements View.OnClickListener {
	final CyBankInfoActivity activity;

	CyBankInfoBackListener(CyBankInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
