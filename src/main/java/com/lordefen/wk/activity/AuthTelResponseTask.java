/*
 * Parses the authorized-phone response on the UI thread. It either saves the number and closes the
 * screen or shows why it failed, and it dismisses the progress indicator in every case.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util2.GsonUtil;

class AuthTelResponseTask implements Runnable {
	final AuthTelListener outer;
	final String response;

	AuthTelResponseTask(AuthTelListener outer, String str) {
		this.outer = outer;
		this.response = str;
	}

	@Override
	public void run() {
		try {
			BaseResponse resAuthTel = GsonUtil.getInstance().fromJson(response, BaseResponse.class);
			if ("1".equals(resAuthTel.code)) {
				// The number saved is whatever telInput holds when the response arrives, read at
				// this moment rather than at request time.
				this.outer.dialog.putString("WK_AUTH_TEL", this.outer.activity.telInput.getText().toString());
				Toast.makeText(DeliveryApplication.getAppContext(), R.string.user_manage_auth_tel_success_msg, Toast.LENGTH_SHORT).show();
				this.outer.activity.finish();
			} else {
				Toast.makeText(DeliveryApplication.getAppContext(), resAuthTel.message, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// A parse failure or a null field ends up here and shows the generic err_msg text
			// instead of the server message.
			e.printStackTrace();
			Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
		} finally {
			this.outer.activity.dismissProgress();
		}
	}
}
