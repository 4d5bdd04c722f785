/*
 * Click handler that passes the tapped view's tag to CthActivity.dialPhone.
 */
package com.lordefen.wk.activity;

import android.view.View;

class CthTagClickListener2 implements View.OnClickListener {
	final CthActivity activity;
	CthTagClickListener2(CthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			// The tag must be a String; any other tag throws ClassCastException, which the catch
			// only logs.
			activity.dialPhone((String) v.getTag());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
