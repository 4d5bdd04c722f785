/*
 * Sends a click on its view to StoreAmtHistoryActivity.onBackPressed, so the tap behaves like the
 * back key.
 */
package com.lordefen.wk.activity;

import android.view.View;

class StoreAmtHistoryBackClickListener implements View.OnClickListener {
	final StoreAmtHistoryActivity activity;
	
	StoreAmtHistoryBackClickListener(StoreAmtHistoryActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
		
	}

}
