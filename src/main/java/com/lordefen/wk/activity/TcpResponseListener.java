/*
 * Receives replies to the login screen's TCP requests. A response goes to VersionCheckTask on the
 * UI thread. An error is shown through AppUtils.ErrMsg, and the progress spinner is hidden in
 * every case, even when showing the message throws.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class TcpResponseListener implements TcpManager.TCPListener {
	final LoginActivity activity;
	
	TcpResponseListener(LoginActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResponse(String response) {
		 activity.runOnUiThread(new VersionCheckTask(this, response));
	}

	@Override
	public void onError(final String msg) {
		
		try{
			new AppUtils.ErrMsg().execute(msg);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			activity.hideProgress();
		}

	}

}
