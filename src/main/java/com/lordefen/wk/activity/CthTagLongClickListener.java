/*
 * Click handler that passes the tapped view's tag to CthActivity.sendSms.
 */
package com.lordefen.wk.activity;

import android.view.View;

class CthTagLongClickListener implements View.OnClickListener {
	final CthActivity activity;
	CthTagLongClickListener(CthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			// The tag must be a String; any other tag throws ClassCastException, which the catch
			// only logs.
			activity.sendSms((String) v.getTag());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
