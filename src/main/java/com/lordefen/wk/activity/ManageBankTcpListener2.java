/*
 * TCP listener for the SMS auth request on the bank screen. Responses go to SmsAuthResponseTask2
 * on the UI thread, and errors show a message.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class ManageBankTcpListener2 implements TcpManager.TCPListener {

	final ManageBankActivity activity;
	ManageBankTcpListener2(ManageBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.runOnUiThread(new SmsAuthResponseTask2(this, response));
		
	}

	@Override
	public void onError(String msg) {
		try {
			new AppUtils.ErrMsg().execute(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// The finally block hides the progress indicator even if showing the error message
			// throws.
			activity.hideProgress();
		}
	}
}
