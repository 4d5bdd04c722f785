/*
 * Handles the cancel-request response on the UI thread. It sets the activity's cancelRequested
 * flag and dismisses the progress indicator in finally.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;

class CancelOrderTask implements Runnable {
	final CthCancelListener outer;
	final String response;

	CancelOrderTask(CthCancelListener outer, String str) {
		this.outer = outer;
		this.response = str;
	}

	@Override
	public void run() {
		try {
			BaseResponse cancelResponse = GsonUtil.getInstance().fromJson(response, BaseResponse.class);
			// Code "1" marks the cancel as requested. Any other code shows the server message and
			// leaves cancelRequested unchanged.
			if ("1".equals(cancelResponse.code)) {
				outer.activity.cancelRequested = true;
				Toast.makeText(DeliveryApplication.getAppContext(), "배차취소 요청하였습니다.", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(DeliveryApplication.getAppContext(), cancelResponse.message, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// A parse failure clears the flag and is only logged under the activity tag, with no
			// toast.
			outer.activity.cancelRequested = false;
			Logger2.errorWithThrowable(outer.activity.tag, e);
		} finally {
			outer.activity.dismissProgress();
		}
	}
}
