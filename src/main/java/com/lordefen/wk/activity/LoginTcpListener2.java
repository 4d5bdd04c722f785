/*
 * Handles the login TCP response by measuring the round trip since the startTime given at
 * construction. On success it saves the server-to-phone clock difference in preferences and logs
 * it. Errors are only logged under the activity's class name.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util.PrefsWriter;
import com.lordefen.wk.util2.DateUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;

class LoginTcpListener2 implements TcpManager.TCPListener {

	final LoginActivity activity;
	final long startTime;
	LoginTcpListener2(LoginActivity activity, long startTime) {
		this.activity = activity;
		this.startTime = startTime;
	}

	@Override
	public void onResponse(String response) {
		// Elapsed milliseconds since the request began, passed to getDbTimeDifference with the
		// server time.
		long EndTime = System.currentTimeMillis() - startTime;
		
		try {
			BaseResponse baseResponse = GsonUtil.getInstance().fromJson(response, BaseResponse.class);
			// Only code "1" stores a difference; any other code, or a parse failure caught below,
			// leaves the saved value unchanged.
			if ("1".equals(baseResponse.code)) {
				// The server time in value is read with the pattern yyyyMMddHHmmssSSS.
				long DifferenceTime = DateUtil.getDbTimeDifference(baseResponse.value, "yyyyMMddHHmmssSSS", EndTime);
				PrefsWriter.getInstance().putLong2("DB_PHONE_DIFFERENCE_TIME", DifferenceTime);
				Logger2.error("dbTime", "시간차이:"+DifferenceTime);
				Logger2.error("dbTime", "서버시간:"+baseResponse.value);
				Logger2.error("dbTime", "통신시간:"+(EndTime));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onError(String msg) {
		Logger2.error(activity.className, msg);
	}

}
