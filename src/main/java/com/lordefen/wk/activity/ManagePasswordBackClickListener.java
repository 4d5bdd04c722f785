/*
 * Sends a click on its view to ManagePasswordActivity.onBackPressed, so the tap follows the same
 * path as the system back key.
 */
package com.lordefen.wk.activity;

import android.view.View;

//클릭 시 onBackPressed 호출
class ManagePasswordBackClickListener implements View.OnClickListener {
	final ManagePasswordActivity activity;
	
	ManagePasswordBackClickListener(ManagePasswordActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
