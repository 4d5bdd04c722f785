/*
 * Runs on the UI thread to handle the bank update response. Code "1" shows a success toast and
 * closes the activity, and any other code shows the server's message.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util2.GsonUtil;

class ManageBankUpdateResultTask implements Runnable{
	final String response;
	final ManageBankSimpleTcpListener owner;
	ManageBankUpdateResultTask (ManageBankSimpleTcpListener owner, String response){
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run() {
		try {
			BaseResponse baseResponse = GsonUtil.getInstance().fromJson(response, BaseResponse.class);

			if ("1".equals(baseResponse.code)) {
				Toast.makeText(DeliveryApplication.getAppContext(), R.string.bnak_info_manage_bank_update_msg, Toast.LENGTH_SHORT).show();
				owner.activity.finish();
			}
			else
				Toast.makeText(DeliveryApplication.getAppContext(), baseResponse.message, Toast.LENGTH_SHORT).show();

		} catch (Exception e) {
			// Malformed JSON, or a null parse result that causes a null dereference, ends up here
			// and shows the generic error toast.
			e.printStackTrace();
			Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
		}finally{
			// Runs on every path, even after finish(), so the progress indicator is hidden in each
			// case.
			owner.activity.hideProgress();
		}
	}
}
