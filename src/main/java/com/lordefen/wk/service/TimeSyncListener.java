/*
 * Handles the reply to the database time request: it times the round trip from startTime and, when
 * the reply code is "1", stores the difference between database time and phone time.
 */
package com.lordefen.wk.service;

import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.DateUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.util.PrefsWriter;
import com.lordefen.wk.response.BaseResponse;

final class TimeSyncListener implements TcpManager.TCPListener {
	final long startTime;
  TimeSyncListener(long startTime) {
    this.startTime = startTime;
	}
  @Override
  public void onResponse(String response) {
    long EndTime = System.currentTimeMillis() - startTime;
    try {
      BaseResponse baseResponse = GsonUtil.getInstance().fromJson(response, BaseResponse.class);
      if ("1".equals(baseResponse.code)) {
        // Only round trips under 300 ms are used: 120 ms stores a new difference, while 350 ms
        // leaves the old one. Parse errors are printed and dropped.
        if (EndTime < 300) {
          long DifferenceTime = DateUtil.getDbTimeDifference(baseResponse.value, "yyyyMMddHHmmssSSS", EndTime);
          PrefsWriter.getInstance().putLong2("DB_PHONE_DIFFERENCE_TIME", DifferenceTime);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  @Override
  public void onError(String msg) {
    Logger2.error(WorkStatusController.TAG, msg);
  }
}
