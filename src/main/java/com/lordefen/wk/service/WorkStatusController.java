/*
 * Static helpers for work-status and clock-offset requests over TCP, plus a paused flag. pause
 * queues a RepeatingSyncTask on the shared Handler to run after ten minutes. sendStatusRequest
 * sends the delivery type code. requestTimeSync sends a time request whose reply TimeSyncListener
 * turns into a stored time difference.
 */
package com.lordefen.wk.service;

import android.os.Handler;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.GsonUtil;

public class WorkStatusController {
  static final String TAG = WorkStatusController.class.getSimpleName();
  static final Handler handler = new Handler();
  static boolean idle = true;
  static boolean sendable = true;

  public static void pause() {
    idle = false;
    Runnable task = new RepeatingSyncTask();
    // idle is set to false just above, so this check always passes and each pause call queues one
    // more delayed task.
    if (!idle)
      handler.postDelayed(task, 10 * 60 * 1000); // 10분 후 실행
    paused = true;
  }

  public static void resume() {
    idle = true;
    paused = false;
  }

  public static boolean isPaused() {
    return paused;
  }
  private static boolean paused = false;

  static void sendStatusRequest() {
    sendable = false;
    PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
    final String DvryTypeCd = pref.getString("DVRY_TYPE_CD", "") + "\u2502";
    String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
    String param = GsonUtil.getInstance().buildRequest("AWK1", "WK02_16_V01", DvryTypeCd, CallSeq);
    TcpManager.getInstance().sendRequest(CallSeq, param, new ShareDeliveryTcpListener(pref));
  }

  static void requestTimeSync() {
    String CallSeq = "SLG1" + AppUtils.incrementTcpCount();
    String param = GsonUtil.getInstance().buildRequest("DBT", "", "", CallSeq);
    // Taken just before sending, so the listener measures the whole round trip.
    final long StartTime = System.currentTimeMillis();
    TcpManager.getInstance().sendRequest(CallSeq, param, new TimeSyncListener(StartTime));
  }
}
