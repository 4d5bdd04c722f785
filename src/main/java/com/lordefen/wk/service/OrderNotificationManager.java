/*
 * Runs a once-per-second order sync with the order hub and shows new-order notifications.
 * LocalHandler posts a tick each second. TaskMessageHandler sends a sync only while receiveEnabled
 * is true, clearing it first and arming a 15-second timeout. The reply tasks, the database
 * callbacks or the timeout set the flag back, so a new sync waits for the previous one or its
 * timeout. start must run before ticks begin, and stop halts ticks and deletes the stored A3_HUB
 * orders.
 */
package com.lordefen.wk.service;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.database.OrderDeliveryRepository;
import com.lordefen.wk.dialog.NewOrderBigDialog;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util.SoundPlayer;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.DateUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.util2.StringUtil;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderNotificationManager {
  static final String TAG = OrderNotificationManager.class.getSimpleName();
  static Logger log = LoggerFactory.getLogger(OrderNotificationManager.class);
  static OrderDeliveryRepository hubDatabase;
  private static PrefsHelper settings;
  private static SoundPlayer hubConfig;
  /**
   * Set by scheduleTick and cleared by LocalHandler.stop; handleReceive sends a request only while
   * it is true.
   */
  static boolean running = false;

  static LocalTcp tcp = new LocalTcp();
  public static LocalHandler localHandler = new LocalHandler();
  static boolean receiveEnabled = true;

  public static void start() {
    receiveEnabled = true;
    settings = PrefsHelper.getInstance();
    hubConfig = SoundPlayer.getInstance();
    localHandler.scheduleTick(true);
  }

  public static void stop() {
    receiveEnabled = false;
    localHandler.stop();
    try {
      // The repository may not be loaded yet if stop runs before any sync, so it is fetched here.
      if (hubDatabase == null) {
        hubDatabase = OrderDeliveryRepository.getInstance();
      }
      // The deletion is asynchronous and its callbacks only log; exceptions thrown here are
      // logged, not rethrown.
      hubDatabase.deleteOrdersByType("A3_HUB", new DeleteHubSuccessCallback(), new DeleteHubErrorCallback());
    } catch (Exception e) {
      Logger2.errorWithThrowable(TAG, e);
    }
  }

  static void showNotification(String title, String content, DeliveryOrder orderDelivery, int NotifyId) {
    android.support.v4.app.NotificationCompat.Builder builder;
    // API 26 and higher need a channel id, here "message"; both branches otherwise set the same
    // fields.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      builder = new android.support.v4.app.NotificationCompat.Builder(DeliveryApplication.getAppContext(), "message");
      builder.setSmallIcon(R.mipmap.ic_launcher);
      builder.setContentTitle(title);
      builder.setTicker(title);
      builder.setAutoCancel(true);
      builder.setPriority(2);
      builder.setContentText(content);
    } else {
      builder = new android.support.v4.app.NotificationCompat.Builder(DeliveryApplication.getAppContext());
      builder.setSmallIcon(R.mipmap.ic_launcher);
      builder.setContentTitle(title);
      builder.setTicker(title);
      builder.setAutoCancel(true);
      builder.setPriority(2);
      builder.setContentText(content);
    }

    // The tap intent is attached unless WK_LIST_CTL_YN is "Y"; orderDelivery is read only in this
    // branch, so it may be null only when that flag is "Y".
    if (!PrefsHelper.getInstance().getString("WK_LIST_CTL_YN", "N").equals("Y")) {
      Intent intent = new Intent(DeliveryApplication.getAppContext(), NewOrderBigDialog.class);
      intent.putExtra("ORDER", orderDelivery.getOrdNo());
      intent.putExtra("PRECTHYN", orderDelivery.getPreCthYn());
      intent.putExtra("ORD_TYPE", orderDelivery.getOrderType());
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      // Using NotifyId as the request code gives each notification id its own PendingIntent, and
      // FLAG_UPDATE_CURRENT refreshes the extras when an id is reused.
      PendingIntent pendingIntent = PendingIntent.getActivity(DeliveryApplication.getAppContext(), NotifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      builder.setContentIntent(pendingIntent);
    }

    // Sound plays only when popup_sound_type is 2 and alarm_sound_boolean is true, which are also
    // their defaults.
    if (PrefsHelper.getInstance().getInt("popup_sound_type", 2) == 2) {
      if (PrefsHelper.getInstance().getBoolean("alarm_sound_boolean", true)) {
        playAlarmSound();
      }
    }

    NotificationManager mNotifyMgr = (NotificationManager) DeliveryApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
    mNotifyMgr.notify(NotifyId, builder.build());
  }

  private static void playAlarmSound() {
    try {
      MediaPlayer mediaPlayer = new MediaPlayer();
      // On an error, the reset listener returns false, so the completion listener still runs and
      // releases the player.
      mediaPlayer.setOnErrorListener(new ResetOnErrorAltListener());
      mediaPlayer.setOnPreparedListener(new StartOnPreparedAltListener());
      mediaPlayer.setOnCompletionListener(new ReleaseOnCompletionAltListener());
      // Failures from setDataSource or prepareAsync are swallowed and the player is released;
      // the alert then stays silent.
      try {
        mediaPlayer.setDataSource(DeliveryApplication.getAppContext(), Uri.parse("android.resource://" + DeliveryApplication.getAppContext().getPackageName() + "/" + R.raw.new_order_sound));
        mediaPlayer.prepareAsync();
      } catch (IllegalArgumentException | IllegalStateException | IOException e) {
        mediaPlayer.release();
      }
    } catch (Exception e) {
      Logger2.errorWithThrowable(TAG, e);
    }
  }

  public static class LocalHandler {
    private final int intervalMs =1000;
    /**
     * TaskMessageHandler switches on the literals 1 and 2, so these ids must stay in step with it.
     */
    private final int loadMsgId = 1;
    private final int timeoutMs = 15000;
    private final int retryMsgId = 2;
    @SuppressLint("HandlerLeak")
    private Handler handler = new TaskMessageHandler(this);

    public void scheduleTick(boolean nowLoading) {
      running = true;
      // Removing the pending tick first keeps only one tick queued, however often this is called.
      handler.removeMessages(loadMsgId);
      // 처음 실행 시 다음 초 경계에 맞춰 실행
      int sss = 1000 - StringUtil.toInt(DateUtil.formatCurrentTime("SSS"));
      // Example: at a millisecond field of 250, sss is 1000 - 250 = 750, so the first tick lands
      // on the next whole second; later ticks pass false and wait the fixed 1000 ms.
      handler.sendEmptyMessageDelayed(loadMsgId, nowLoading ? sss : intervalMs);
    }

    public void stop() {
      running = false;
      cancelTimeout();
      handler.removeMessages(loadMsgId);
    }

    final void scheduleTimeout() {
      handler.removeMessages(retryMsgId);
      handler.sendEmptyMessageDelayed(retryMsgId, timeoutMs);
    }

    private void cancelTimeout() {
      handler.removeMessages(retryMsgId);
    }

    public boolean isRunning() {
      return running;
    }
  }

  static class LocalTcp {
    private LocalTcp() {
    }

    static public void handleReceive() {
      try {
        if (settings == null) {
          settings = PrefsHelper.getInstance();
        }
        if (hubConfig == null) {
          hubConfig = SoundPlayer.getInstance();
        }
        if (running) {
          sendOrderSync();
        } else {
          receiveEnabled = true;
        }
      } catch (Exception e) {
        Logger2.errorWithThrowable(TAG, e);
        Logger2.reportException(TAG, "주문갱신 try Exception");
        // A failure here leaves no reply to reopen the gate, so it is reopened directly.
        receiveEnabled = true;
      }
    }

    private static void sendOrderSync() {
      CommonUtil.showLoading("ORDER_LIST", "Y");
      PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
      if (hubDatabase == null) {
        hubDatabase = OrderDeliveryRepository.getInstance();
      }
      String LAST_HUB_SYNC_DATE = pref.getString("LAST_HUB_SYNC_DATE", "");
      StringBuilder sbVal1 = new StringBuilder();

      // The payload fields are separated by │: a work-type flag ("1" when WK_TYPE is "2",
      // otherwise "2"), the branch, store and worker codes, then the last sync date. Example:
      // WK_TYPE "1", codes B, S, W and no stored date give "2│B│S│W││".
      if (pref.getString("WK_TYPE", "1").equals("2")) {
        sbVal1.append("1\u2502");
      } else {
        sbVal1.append("2\u2502");
      }
      sbVal1.append(pref.getString("BR_CODE", "") + "\u2502");
      sbVal1.append(pref.getString("ST_CODE", "") + "\u2502");
      sbVal1.append(pref.getString("WK_CODE", "") + "\u2502");
      sbVal1.append(LAST_HUB_SYNC_DATE + "\u2502");

      String CallSeq1 = "AWK5" + AppUtils.incrementTcpCount();
      String param1 = GsonUtil.getInstance().buildRequest("AWK5", "OD01_18_V01", sbVal1.toString(), CallSeq1);
      log.info("[ORDER HUB SEND] " + param1);
      // new Handler() binds to the Looper of the thread running this method; the listener receives
      // it with the sync date that was sent and the preferences.
      Handler mHandler = new Handler();
      TcpManager.getInstance().sendRequest(CallSeq1, param1, new OrderHubListener(LAST_HUB_SYNC_DATE, mHandler, pref));
    }
  }
}
