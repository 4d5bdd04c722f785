/*
 * Runs periodic message sync through a Handler. start() loads the MessageRepository and posts both
 * timer messages with no delay; LocalMessageHandler dispatches them to LocalTcp, which either
 * sends an MSG1 request built from saved codes and the last sync date or posts a
 * PendingMessageCheckTask. The repository, the single LocalTcp, the single LocalHandler and a
 * syncing flag are static and shared by all callers. showNotification builds and posts a system
 * notification under a caller-given id.
 */
package com.lordefen.wk.service;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.MessageRepository;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util2.DeviceInfo;
import com.lordefen.wk.util2.GsonUtil;

public class MessageSyncManager {

	/**
	 * Log tag also used by the deleteAll log callbacks in this package.
	 */
	final static String tag = MessageSyncManager.class.getSimpleName();
	
	/**
	 * Set by either schedule call and cleared by either cancel, so it reflects the last call made:
	 * cancelling one timer reports not running while the other may still be queued.
	 */
	private static boolean syncing = false;

	/**
	 * Set by start(); fetchMessages loads it itself if still null, so a fetch before start() does
	 * not see null.
	 */
	static MessageRepository database;
	/**
	 * The only LocalTcp; its constructor is private, so only this class creates it.
	 */
	static LocalTcp tcp = new LocalTcp();
	
	/**
	 * Created when the class loads, so its Handler binds to the looper of the thread that first
	 * touches MessageSyncManager, and that thread needs a looper.
	 */
	public static LocalHandler handler = new LocalHandler();
	
	/**
	 * Passing true makes both messages post with zero delay, so the first fetch and check run on
	 * the next looper pass.
	 */
	public static void start() {
		database = MessageRepository.getInstance();
		startTimers();
	}
	
	public static void stop() {
		stopTimers();
	}

	private static void startTimers() {
		handler.scheduleMessageList(true);
		handler.scheduleSync(true);
	}

	/**
	 * Removes the queued timer messages and leaves syncing false.
	 */
	private static void stopTimers() {
		handler.cancelMessageList();
		handler.cancelSync();
	}
	
	static void showNotification(String title, String content, String msgDiv, int nId) {
		NotificationCompat.Builder mBuilder;

		// API 26 and later post to a channel: "message" or "notice"
	    if (Build.VERSION.SDK_INT >= 26) {
	        // msgDiv must be non-null since equals is called on it; any value but "2", e.g. "1",
	        // selects the "notice" channel.
	        if(msgDiv.equals("2")) {
	        	mBuilder = new NotificationCompat.Builder(DeliveryApplication.getAppContext(), "message");
	        }else {
	        	mBuilder = new NotificationCompat.Builder(DeliveryApplication.getAppContext(), "notice");
	        }
	    } else {
	        mBuilder = new NotificationCompat.Builder(DeliveryApplication.getAppContext());
	    }

		mBuilder.setSmallIcon(R.mipmap.ic_launcher);
		mBuilder.setContentTitle(title);
		mBuilder.setTicker(title);
		mBuilder.setAutoCancel(true);
		// Priority 2 is NotificationCompat.PRIORITY_MAX.
		mBuilder.setPriority(2);
		mBuilder = mBuilder.setContentText(content);

		// Defaults value 1 is Notification.DEFAULT_SOUND.
		mBuilder.setDefaults(1);

		NotificationManager mNotifyMgr =
			    (NotificationManager) DeliveryApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE) ;

		// Posting with an id already on screen replaces that notification instead of adding
		// another.
		mNotifyMgr.notify(nId, mBuilder.build());


	}

	/**
	 * Owns the Handler and the two message codes; each schedule call removes its own pending
	 * message first, so at most one of each kind is queued.
	 */
	public static class LocalHandler {
		@SuppressLint("HandlerLeak")
		private Handler handler;

		private final int messageListDelay = 3 * 1000;
		private final int messageListWhat = 1;

		/**
		 * Delay before the next check when scheduleSync(false) is called.
		 */
		private final int syncIntervalMs = 1000;
		private final int syncWhat = 2;
		
		public LocalHandler() {
			handler = new LocalMessageHandler(this);
		}

		public void scheduleMessageList(boolean nowLoading) {
			syncing = true;
			handler.removeMessages(messageListWhat);
			// The non-immediate delay is MESSAGE_LIST_TIME in seconds, default 3; e.g. a stored 5
			// gives 5000 ms.
			handler.sendEmptyMessageDelayed(messageListWhat, nowLoading ? 0:PrefsHelper.getInstance().getInt("MESSAGE_LIST_TIME",3) * 1000);
		}

		public void cancelMessageList() {
			syncing = false;
			handler.removeMessages(messageListWhat);
		}

		public void scheduleSync(boolean nowLoading) {
			syncing = true;
			handler.removeMessages(syncWhat);
			handler.sendEmptyMessageDelayed(syncWhat, nowLoading ? 0:syncIntervalMs);
		}

		public void cancelSync() {
			syncing = false;
			handler.removeMessages(syncWhat);
		}

		public boolean isRunning() {		
			return syncing;
		}
	}

	/**
	 * Does the work behind each timer message, on the Handler's thread.
	 */
	static class LocalTcp {

		private LocalTcp() {
		}

		/**
		 * Builds the MG00_01_V01 request and sends it; TcpResponseHandler gets the date that was
		 * sent and the preferences along with the reply.
		 */
		final void fetchMessages() {
			PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
			
			if (database == null) {
				database = MessageRepository.getInstance();
			}
			String LAST_REALMSG_SYNC_DATE = pref.getString("LAST_REALMSG_SYNC_DATE", "");
			// Each field ends in U+2502, giving W│HD│BR│ST│WK│DVRY│DEVICE│DATE│; an empty saved
			// code still leaves its separator, so field positions stay fixed.
			String HD_CODE = pref.getString("HD_CODE", "") + "\u2502";
			String BR_CODE = pref.getString("BR_CODE", "") + "\u2502";
			String ST_CODE = pref.getString("ST_CODE", "") + "\u2502";
			String WK_CODE = pref.getString("WK_CODE", "") + "\u2502";
			String DVRY_TYPE_CD = pref.getString("DVRY_TYPE_CD", "") + "\u2502";
			String DEVICE_ID = DeviceInfo.getDeviceId() + "\u2502";
			String DATE = LAST_REALMSG_SYNC_DATE + "\u2502";
			
			// MSG1 plus the incremented counter, e.g. MSG17 for 7; the same sequence goes inside
			// the request and to sendRequest.
			String CallSeq = "MSG1" + AppUtils.incrementTcpCount();
			String param = GsonUtil.getInstance().buildRequest("MSG1", "MG00_01_V01",
					"W\u2502" + HD_CODE + BR_CODE + ST_CODE + WK_CODE + DVRY_TYPE_CD + DEVICE_ID + DATE, CallSeq);
			
			// A no-argument Handler binds to the calling thread's looper, here the one running
			// handleMessage.
			Handler mMsgHandler = new Handler();
			
			TcpManager.getInstance().sendRequest(CallSeq, param, new TcpResponseHandler(this, mMsgHandler, LAST_REALMSG_SYNC_DATE, pref));
		}

		/**
		 * Posts rather than runs the check, so it runs on a later pass of this thread's looper.
		 */
		final void runSyncLater() {
			Handler mMsgHandler = new Handler();
			mMsgHandler.post(new PendingMessageCheckTask(this));
		}
	}
}
