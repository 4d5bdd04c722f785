/*
 * Runs a delayed-message schedule and, when called, requests the order log over TCP and turns
 * stored, unchecked push messages into order popups, notifications, sounds or vibration based on
 * user preferences. start() fetches the preference and sound singletons and arms LocalHandler,
 * which posts tick and resend messages to a ServiceHandler; stop() removes them and deletes stored
 * orders of type "A3". The static flags loading and enabled are shared with LocalHandler and with
 * SyncSuccessCallback2. processPushQueue first sorts each unchecked message, either marking it,
 * popping it up or queueing it, and then alerts for the queued ones.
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
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.activity.CthDirectActivity;
import com.lordefen.wk.activity.NoticePopActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.db.NotificationDbManager;
import com.lordefen.wk.dialog.NewOrderBigDialog;
import com.lordefen.wk.data.MessageInfo;
import com.lordefen.wk.data.OrderNumber;
import com.lordefen.wk.push.PushMessage;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util.SoundPlayer;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.DateUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.util2.OrderRules;
import com.lordefen.wk.util2.StringUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PushAlarmManager {

    static final String tag = PushAlarmManager.class.getSimpleName();
    static Logger logger = LoggerFactory.getLogger(PushAlarmManager.class);

    // 객체 참조
    private static PrefsHelper prefs;
    /**
     * SoundPlayer singleton; notifyAlarm does nothing while this is still null.
     */
    private static SoundPlayer configManager;

    // 수행 상태 제어
    private static int newOrderTypes = 0;
    /**
     * True from LocalHandler.schedule until cancel; processPushQueue sends the order-log request
     * only while this is set.
     */
    static boolean loading = false;
    /**
     * Cleared by stop(). Set again by processPushQueue when it is not loading or when its first
     * phase fails, and by SyncSuccessCallback2 after a sync transaction commits.
     */
    static boolean enabled = true;

    // tcp 제어 ======================================================================================

    static LocalTcp            localTcp = new LocalTcp();
    public static LocalHandler localHandler = new LocalHandler();

    // 시작, 종료 ====================================================================================
    public static void start() {
        enabled = true;

        // Fetched here so processPushQueue and notifyAlarm find them ready; processPushQueue also
        // fetches them itself if start() was never called.
        prefs = PrefsHelper.getInstance();
        configManager = SoundPlayer.getInstance();

        // Passing true makes the first tick land on the next whole second instead of a full second
        // from now.
        localHandler.schedule(true);
    }

    public static void stop() {
        enabled = false;

        localHandler.cancel();

        try {
            // dbManager is assigned only in requestOrderLog, so if no order-log request was ever
            // sent, it is still null and the delete is skipped.
            if (dbManager != null) {
                dbManager.deleteOrdersByType("A3", new DeleteAllSuccessCallback(), new DeleteAllErrorCallback());
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(tag, e);
        }
    }

    public static class LocalHandler {

        /**
         * Tick delay and the message code that identifies tick messages in the handler queue.
         */
        private final int     tickMillis        = 1000;
        private final int     tickWhat          = 1;
        /**
         * Resend messages use their own code, so ticks and resends can be removed independently of
         * each other.
         */
        private final int     resendDelayMillis = 15000;
        private final int     resendWhat        = 2;
        /**
         * Handler built around this scheduler; every scheduled tick and resend is posted to it.
         */
        @SuppressLint("HandlerLeak")
        private       Handler handler           = new ServiceHandler(this); // 메세지를 처리하는 핸들러


        /**
         * Sets loading and replaces any pending tick, so at most one tick is queued. With
         * nowLoading true, the delay is the time left to the next whole second: at a clock reading
         * of .250 s, "SSS" parses to 250 and the delay is 1000 - 250 = 750 ms. Since "SSS" runs
         * from 000 to 999, that delay always falls between 1 and 1000 ms. With false, the delay is
         * a flat 1000 ms.
         */
        public void schedule(boolean nowLoading) {
            loading = true;
            handler.removeMessages(tickWhat);
            int sss = 1000 - StringUtil.parseInt(DateUtil.formatCurrentTime("SSS"));
            handler.sendEmptyMessageDelayed(tickWhat, nowLoading ? sss : tickMillis);
        }

        /**
         * Clears loading first, so processPushQueue stops requesting the order log, then drops any
         * pending resend and tick.
         */
        public void cancel() {
            loading = false;

            cancelResend();
            handler.removeMessages(tickWhat);
        }

        /**
         * Removing before posting keeps a single pending resend, so repeated calls push it to 15 s
         * after the latest call.
         */
        final void scheduleResend() {
            handler.removeMessages(resendWhat);
            handler.sendEmptyMessageDelayed(resendWhat, resendDelayMillis);
        }

        private void cancelResend() {
            handler.removeMessages(resendWhat);
        }

        /**
         * Reads the outer static flag, so it reflects schedule and cancel calls on any instance.
         */
        public boolean isLoading() {
            return loading;
        }
    }

    static class LocalTcp {

        private LocalTcp() {
        }

        /**
         * Works in two phases, each with its own try block. The order-log phase runs first, and a
         * failure there re-enables the manager without stopping the notification phase. The second
         * phase makes two passes over the unchecked messages: the first sorts them, and the second
         * alerts for those it queued.
         */
        public static void processPushQueue() {
            try {
                if (prefs == null) {
                    prefs = PrefsHelper.getInstance();
                }
                if (configManager == null) {
                    configManager = SoundPlayer.getInstance();
                }
                // The order log is requested only while a schedule is active; otherwise enabled is
                // simply restored.
                if (loading) {
                    requestOrderLog();
                } else {
                    enabled = true;
                }
            } catch (Exception e){
                Logger2.errorWithThrowable(tag, e);
                Logger2.reportException(tag, "주문갱신 try Exception");
                enabled = true;
            }

            try {
                // PushList collects the messages that still need a notification, sound or
                // vibration after sorting.
                List<PushMessage> AllPushList = (List<PushMessage>) (List) NotificationDbManager.getInstance(DeliveryApplication.getAppContext()).getUncheckedNotifications();
                ArrayList<PushMessage> PushList = new ArrayList<>();
                PushList.clear();

                // Each message is parsed on its own, so a bad JSON payload or a missing key only
                // skips that message and the loop goes on.
                for (int i=0;i<AllPushList.size();i++) {
                    try {
                        JSONObject Objs = new JSONObject(AllPushList.get(i).getCustomContent());
                        // pushType "30" messages are only marked through updateNotification and
                        // never produce an alert.
                        if (Objs.getString("pushType").equals("30")){
                            NotificationDbManager.getInstance(DeliveryApplication.getAppContext()).updateNotification(AllPushList.get(i));
                        }
                        else if (!Objs.getString("pushType").equals("18")) {
                            PushList.add(AllPushList.get(i));
                            NotificationDbManager.getInstance(DeliveryApplication.getAppContext()).updateNotification(AllPushList.get(i));
                        } else {
                            // pushType "18" must pass four OrderRules checks in order: delivery
                            // range, takeout, van and payment, and the delivery lock. Failing one
                            // of the first three only marks the message. Failing the lock check
                            // leaves it neither marked nor queued in this pass.
                            if (OrderRules.isWithinDeliveryRange(Objs.getString("saLatY"),
                                    Objs.getString("saLngX"),
                                    Objs.getString("eaLatY"),
                                    Objs.getString("eaLngX"),
                                    Objs.getString("OrdTypeCd"))) {
                            if (OrderRules.isNotTakeout(Objs.getString("TakeOutYN"))) {
                                if (OrderRules.canAcceptVanOrder(Objs.getString("ChargeType"),
                                        Objs.getString("OrdStatusCd"),
                                        Objs.getString("PayTypeCd"),
                                        Objs.getString("ArrVanTypeCd"))) {
                                    if (OrderRules.isDeliveryLockPassed(Objs.getString("dvryTypeCd"),
                                            Objs.getString("ordMasterStCode"),
                                            Objs.getString("readyChangeDate"),
                                            Objs.getString("lockTime"),
                                            Objs.getString("stDvryTypeCd"))) {
                                        // The popup route needs the app in the foreground,
                                        // alarm_popup_boolean on (default off) and PreCthYn not
                                        // "Y". Otherwise the message is queued for the
                                        // notification and sound rules below.
                                        if (DeliveryApplication.inForeground == true && PrefsHelper.getInstance().getBoolean("alarm_popup_boolean", false) == true && !Objs.getString("PreCthYn").equals("Y")) {
                                            // 주문 팝업이 떠있는지 체크

                                            if (DeliveryApplication.isOpen() == false) {
                                                try {
                                                    // An exception from the second lock check is caught
                                                    // here, so the loop continues with the next message.
                                                    if (OrderRules.isDeliveryLockOpen(Objs.getString("dvryTypeCd"),
                                                            Objs.getString("ordMasterStCode"),
                                                            Objs.getString("readyChangeDate"),
                                                            Objs.getString("lockTime"),
                                                            Objs.getString("stDvryTypeCd"))) {
                                                        showOrderPopup(AllPushList.get(i));
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } else {
                                            PushList.add(AllPushList.get(i));
                                        }
                                    }
                                } else {
                                    NotificationDbManager.getInstance(DeliveryApplication.getAppContext()).updateNotification(AllPushList.get(i));
                                }
                            } else {
                                NotificationDbManager.getInstance(DeliveryApplication.getAppContext()).updateNotification(AllPushList.get(i));
                            }
                        } else {
                                NotificationDbManager.getInstance(DeliveryApplication.getAppContext()).updateNotification(AllPushList.get(i));
                            }
                        }
                    } catch (Exception e) {
                        Logger2.errorWithThrowable(tag, e);
                    }
                }
                // Each queued message is marked before its alert is attempted, so a failing alert
                // still leaves it marked.
                if (PushList.size()>0) {
                    for (int i = 0; i < PushList.size(); i++) {
                        NotificationDbManager.getInstance(DeliveryApplication.getAppContext()).updateNotification(PushList.get(i));
                        try {
                            JSONObject Objs = new JSONObject(PushList.get(i).getCustomContent());
                            if (Objs.getString("pushType").equals("18")) {
                                // Only orders that isReceivedOrder accepts for their conNo get any
                                // alert; the rest are marked and nothing else.
                                if (OrderRules.isReceivedOrder(Objs.getString("conNo"))) {
                                    // Foreground and background follow the same preference table.
                                    // In the foreground there is an extra condition: the popup
                                    // setting must be off, or PreCthYn must be "Y", which matches
                                    // the cases that skipped the popup route above.
                                    if (DeliveryApplication.inForeground == true) {
                                        newOrderTypes = prefs.getInt("NEW_ORDER_TYPES", 0);
                                        if (isOrderTypeMatch(newOrderTypes, Objs.getString("value1"), Objs.getString("DvryGrpType"))) {
                                            if (PrefsHelper.getInstance().getBoolean("alarm_popup_boolean", false) == false || (PrefsHelper.getInstance().getBoolean("alarm_popup_boolean", false) == true && Objs.getString("PreCthYn").equals("Y"))) {
                                                // Preference table, with both booleans defaulting to
                                                // true and popup_sound_type to 2. Push on and sound
                                                // off gives a notification only. Both on gives a
                                                // notification, plus the alarm for sound type 0 or
                                                // vibration for type 1; type 2 is played inside
                                                // showNotification. Push off and sound on gives no
                                                // notification: type 0 plays the alarm, 1 vibrates
                                                // and 2 plays the new-order sound.
                                                if (PrefsHelper.getInstance().getBoolean("alarm_push_boolean", true) == true && PrefsHelper.getInstance().getBoolean("alarm_sound_boolean", true) == false) {
                                                    showNotification(PushList.get(i).getTitle(), PushList.get(i).getContent(), PushList.get(i).getCustomContent(), 1234);
                                                } else if (PrefsHelper.getInstance().getBoolean("alarm_push_boolean", true) == true && PrefsHelper.getInstance().getBoolean("alarm_sound_boolean", true) == true) {
                                                    showNotification(PushList.get(i).getTitle(), PushList.get(i).getContent(), PushList.get(i).getCustomContent(), 1234);
                                                    if (PrefsHelper.getInstance().getInt("popup_sound_type", 2) == 0) {
                                                        notifyAlarm();
                                                    } else if (PrefsHelper.getInstance().getInt("popup_sound_type", 2) == 1) {
                                                        vibrate2();
                                                    }
                                                } else if (PrefsHelper.getInstance().getBoolean("alarm_push_boolean", true) == false && PrefsHelper.getInstance().getBoolean("alarm_sound_boolean", true) == true) {
                                                    if (PrefsHelper.getInstance().getInt("popup_sound_type", 2) == 0) {
                                                        notifyAlarm();
                                                    } else if (PrefsHelper.getInstance().getInt("popup_sound_type", 2) == 1) {
                                                        vibrate2();
                                                    } else if (PrefsHelper.getInstance().getInt("popup_sound_type", 2) == 2) {
                                                        playNewOrderSound();
                                                    }
                                                } else {
                                                    JSONObject Obj = new JSONObject(PushList.get(i).getCustomContent());
                                                    if (!Obj.getString("pushType").equals("18") && !Obj.getString("pushType").equals("30")) {
                                                        showNotification(PushList.get(i).getTitle(), PushList.get(i).getContent(), PushList.get(i).getCustomContent(), 1234);
                                                    }
                                                }
                                            }
                                            // 주문 팝업이 띄여져야 하는데  기사 설정이 팝업OFF
                                        }
                                    } else {
                                        // Background path: the same preference table, without the
                                        // popup condition.
                                        newOrderTypes = prefs.getInt("NEW_ORDER_TYPES", 0);
                                        if (isOrderTypeMatch(newOrderTypes, Objs.getString("value1"), Objs.getString("DvryGrpType"))) {
                                            if (PrefsHelper.getInstance().getBoolean("alarm_push_boolean", true) == true && PrefsHelper.getInstance().getBoolean("alarm_sound_boolean", true) == false) {
                                                showNotification(PushList.get(i).getTitle(), PushList.get(i).getContent(), PushList.get(i).getCustomContent(), 1234);
                                            } else if (PrefsHelper.getInstance().getBoolean("alarm_push_boolean", true) == true && PrefsHelper.getInstance().getBoolean("alarm_sound_boolean", true) == true) {
                                                showNotification(PushList.get(i).getTitle(), PushList.get(i).getContent(), PushList.get(i).getCustomContent(), 1234);
                                                if (PrefsHelper.getInstance().getInt("popup_sound_type", 2) == 0) {
                                                    notifyAlarm();
                                                } else if (PrefsHelper.getInstance().getInt("popup_sound_type", 2) == 1) {
                                                    vibrate2();
                                                }
                                            } else if (PrefsHelper.getInstance().getBoolean("alarm_push_boolean", true) == false && PrefsHelper.getInstance().getBoolean("alarm_sound_boolean", true) == true) {
                                                if (PrefsHelper.getInstance().getInt("popup_sound_type", 2) == 0) {
                                                    notifyAlarm();
                                                } else if (PrefsHelper.getInstance().getInt("popup_sound_type", 2) == 1) {
                                                    vibrate2();
                                                } else if (PrefsHelper.getInstance().getInt("popup_sound_type", 2) == 2) {
                                                    playNewOrderSound();
                                                }
                                            } else {
                                                JSONObject Obj = new JSONObject(PushList.get(i).getCustomContent());
                                                if (!Obj.getString("pushType").equals("18")&&!Obj.getString("pushType").equals("30")) {
                                                    showNotification(PushList.get(i).getTitle(), PushList.get(i).getContent(), PushList.get(i).getCustomContent(), 1234);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Queued messages of types other than "18" get a plain
                                // notification, and showNotification picks type-specific behaviour
                                // from their payload.
                                JSONObject Obj = new JSONObject(PushList.get(i).getCustomContent());
                                if (!Obj.getString("pushType").equals("18")&&!Obj.getString("pushType").equals("30")) {
                                    showNotification(PushList.get(i).getTitle(), PushList.get(i).getContent(), PushList.get(i).getCustomContent(), 1234);
                                }
                            }
                        } catch (Exception e) {
                            // If parsing fails, the notification is still shown with the raw
                            // fields; showNotification parses the payload again and falls back to
                            // a default notification.
                            e.printStackTrace();
                            showNotification(PushList.get(i).getTitle(), PushList.get(i).getContent(), PushList.get(i).getCustomContent(), 1234);
                        }
                    }
                }

            } catch (Exception e) {
                // Only a report string is sent here, without the stack trace, and the method
                // returns normally.
                Logger2.reportException(tag, "알림 try Exception");
            }

        }

        /**
         * Opens the big new-order dialog straight away instead of posting a notification. It
         * rechecks the conditions that the caller checked, because the attendance code and popup
         * state can change between calls.
         */
        private static void showOrderPopup(PushMessage order){
            if (order == null) return;

            // 기사 출근 상태 검사
            PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
            String wkCode = pref.getString("WK_ATTEND_CD", "");
            // Unless WK_ATTEND_CD equals "0001", the method returns without marking the message.
            if ("0001".equals(wkCode) == false) return;


            // popup 검사
            if (DeliveryApplication.isOpen() == false) {
                if (DeliveryApplication.inForeground == true && PrefsHelper.getInstance().getBoolean("alarm_popup_boolean", false) == true ) {
                    // 주문 팝업이 떠있는지 체크
                    try {
                        JSONObject json = new JSONObject(order.getCustomContent());
                        // Marked once the payload parses and before the later filters run, so a
                        // message that fails those filters is still marked.
                        NotificationDbManager.getInstance(DeliveryApplication.getAppContext()).updateNotification(order);


                        if (!json.getString("PreCthYn").equals("Y")) {
                            newOrderTypes = prefs.getInt("NEW_ORDER_TYPES", 0);
                            if (isOrderTypeMatch(newOrderTypes, json.getString("value1"), json.getString("DvryGrpType"))) {
                                if (json.getString("pushType").equals("18")) {
                                    // WK_LIST_CTL_YN set to "Y" stops the dialog here, as it also
                                    // stops the tap action in showNotification.
                                    if (PrefsHelper.getInstance().getString("WK_LIST_CTL_YN", "N").equals("Y") == false) {
                                        Intent intent = new Intent(DeliveryApplication.getAppContext(), NewOrderBigDialog.class);
                                        String ORDER_CODE = json.getString("conNo");
                                        intent.putExtra("ORDER", ORDER_CODE);
                                        intent.putExtra("PRECTHYN", json.getString("PreCthYn"));
                                        intent.putExtra("ORD_TYPE", json.getString("OrderType"));
                                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is
                                        // started from the application context rather than an
                                        // Activity; SINGLE_TOP reuses the dialog if it is already
                                        // on top.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        DeliveryApplication.getAppContext().startActivity(intent);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    // In the background, or with the popup setting off, the message is only
                    // marked.
                    NotificationDbManager.getInstance(DeliveryApplication.getAppContext()).updateNotification(order);
                }
            }
        }

        /**
         * Sends the order-log request; the reply goes to OrderListResponder together with the sync
         * date used, the preferences and a Handler.
         */
        private static void requestOrderLog() {
            CommonUtil.showLoading("ORDER_LIST", "Y");

            // 준비
            PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
            if (dbManager == null) {
                // The lazy assignment here is the only place dbManager is set, and stop() depends
                // on it.
                dbManager = com.lordefen.wk.database.OrderDeliveryRepository.getInstance();
            }
            // Empty until a sync has committed; SyncSuccessCallback2 writes the next value after a
            // successful transaction.
            String LAST_LOGI_SYNC_DATE = pref.getString("LAST_LOGI_SYNC_DATE", "");

            // 전문 전송
            StringBuilder sbVal1 = new StringBuilder();
            sbVal1.append(pref.getString("WK_CODE", "") + "\u2502");
            sbVal1.append(pref.getString("DVRY_TYPE_CD", "") + "\u2502");
            sbVal1.append(LAST_LOGI_SYNC_DATE + "\u2502");
            // The flag is "0" when the store code equals the delivery store code and "1"
            // otherwise, including when only one of them is set.
            if (pref.getString("ST_CODE", "").equals(pref.getString("DVRY_ST_CODE", "")) == true) {
                sbVal1.append("0\u2502");
            } else {
                sbVal1.append("1\u2502");
            }
            sbVal1.append(pref.getString("ST_CODE", "") + "\u2502");

            // The running counter makes each call sequence different, and the same value is passed
            // to sendRequest as the request key.
            String CallSeq1 = "AWK4" + AppUtils.incrementTcpCount();
            String param1 = GsonUtil.getInstance().buildRequest("AWK4", "OD01_17_V01", sbVal1.toString(), CallSeq1);
            logger.info("[ORDER LOGI SEND] "+ param1);
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one.
            Handler mHandler = new Handler();
            TcpManager.getInstance().sendRequest(CallSeq1, param1, new OrderListResponder(LAST_LOGI_SYNC_DATE, pref, mHandler));
        }

    }


    // 푸시 메세지 처리 =================================================================================

    private static boolean isOrderTypeMatch(int mOrderTypePosition, String MsgOrderType, String DvryGrpType) {
        // Decides whether an order fits the user's order-type filter. Position 0 accepts all
        // orders. Position 1 accepts orders whose type equals the user's DVRY_TYPE_CD or whose
        // group type is "2". Position 2 accepts only orders failing both of those tests. For
        // example, with a user type "X", message type "X" and group "1", position 1 returns true
        // and position 2 returns false.
        try {
            String MyDvryTypeCd = new PreferenceHelper(DeliveryApplication.getAppContext()).getString("DVRY_TYPE_CD", "");

            //@formatter:off
            switch (mOrderTypePosition) {
                case 0: return true;
                case 1: return MyDvryTypeCd.equals(MsgOrderType) || DvryGrpType.equals("2");
                case 2: return !MyDvryTypeCd.equals(MsgOrderType) && !DvryGrpType.equals("2");
            }
            //@formatter:on
        } catch (Exception e) {
            Logger2.errorWithThrowable(tag, e);
        }

        // Any other position, or an exception such as a null group type, returns false.
        return false;
    }


    // 알림 설정 =====================================================================================

    private static void notifyAlarm() {
        // Plays sound index 0 through SoundPlayer; if the singleton was never fetched, nothing
        // happens.
        try {
            if (configManager != null) {
                configManager.play(0);
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(tag, e);
        }
    }

    private static void vibrate2() {
        try {
            Vibrator vibrator = (Vibrator) DeliveryApplication.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
            // A single 1000 ms vibration; an exception from the vibrator service is caught and
            // logged.
            vibrator.vibrate(1000);
        } catch (Exception e) {
            Logger2.errorWithThrowable(tag, e);
        }
    }



    /**
     * Order repository, assigned lazily by requestOrderLog and used by stop() to delete "A3"
     * orders.
     */
    static com.lordefen.wk.database.OrderDeliveryRepository dbManager;

    private static void playCancelSound() {
        try {
            // MediaPlayer.create returns null if the resource cannot be loaded; the resulting
            // exception is caught and logged.
            final MediaPlayer mPlayer = MediaPlayer.create(DeliveryApplication.getAppContext(), R.raw.cth_cancel);
            mPlayer.start();
            mPlayer.setOnCompletionListener(new PlayerReleaseListener(mPlayer));
        } catch (Exception e) {
            Logger2.errorWithThrowable(tag, e);
        }
    }

    private static void playAlertSound() {
        try {
            final MediaPlayer mPlayer = MediaPlayer.create(DeliveryApplication.getAppContext(), R.raw.cth_1);
            mPlayer.start();
            mPlayer.setOnCompletionListener(new PlayerReleaseCompletionListener(mPlayer));
        } catch (Exception e) {
            Logger2.errorWithThrowable(tag, e);
        }
    }

    private static void playNewOrderSound() {
        try {
            String path = "android.resource://" + DeliveryApplication.getAppContext().getPackageName() + "/" + R.raw.cth_1;
            final MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new PlayerResetOnErrorListener());
            mediaPlayer.setOnPreparedListener(new PlayerStartOnPreparedListener());
            mediaPlayer.setOnCompletionListener(new PlayerReleaseOnCompletionListener());

            try {
                mediaPlayer.setDataSource(DeliveryApplication.getAppContext(), Uri.parse(path));
                // prepareAsync returns before the player is ready, so playback relies on the
                // prepared listener, and later errors go to the error listener.
                mediaPlayer.prepareAsync();
            } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                // 재생 준비 실패는 무시
                mediaPlayer.release();
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(tag, e);
        }
    }

    /**
     * Stores an incoming message as an unchecked notification for processPushQueue to pick up.
     * pushType "30" messages are never stored; if the payload cannot be parsed, the error is
     * logged and the message is stored anyway.
     */
    static void saveNotification(MessageInfo realMsg, String customContent) {
        try {
            JSONObject Obj = new JSONObject(customContent);
            if (Obj.getString("pushType").equals("30")) {
                return;
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(tag, e);
        }

        try {
            PushMessage notific = new PushMessage();
            // msgNo must be numeric; otherwise the NumberFormatException is caught and nothing is
            // stored.
            notific.setMsgId(Long.parseLong(realMsg.msgNo));
            notific.setTitle(realMsg.msgTitle);
            notific.setContent(realMsg.msgContent);
            notific.setCustomContent(customContent);
            notific.setActionType(1);
            notific.setActivity("");
            // The timestamp uses the device's default time zone and locale.
            notific.setUpdateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
            NotificationDbManager.getInstance(DeliveryApplication.getAppContext()).insertNotification(notific);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a notification and adds pushType-specific actions. Types "12", "91" and "92" also
     * start an activity at once, and type "13" can return before anything is posted. Callers pass
     * the fixed id 1234, so each new notification replaces the previous one.
     */
    @SuppressWarnings("deprecation")
    private static void showNotification(String title, String content, String customContent, int NotifyId) {
        NotificationCompat.Builder builder;
        // On Android O and later the builder is bound to the "message" channel; earlier versions
        // use the deprecated channel-less constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(DeliveryApplication.getAppContext(), "message");
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(title);
            builder.setTicker(title);
            builder.setAutoCancel(true);
            // Priority 2 is NotificationCompat.PRIORITY_MAX.
            builder.setPriority(2);
            builder.setContentText(content);
        } else {
            builder = new NotificationCompat.Builder(DeliveryApplication.getAppContext());
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(title);
            builder.setTicker(title);
            builder.setAutoCancel(true);
            builder.setPriority(2);
            builder.setContentText(content);
        }
        try {
            JSONObject Obj = new JSONObject(customContent);
            if (Obj.getString("pushType").equals("18")) {
                if (com.lordefen.wk.util.PrefsHelper.getInstance().getString("WK_LIST_CTL_YN", "N").equals("Y") == false) {
                    Intent intent = new Intent(DeliveryApplication.getAppContext(), NewOrderBigDialog.class);
                    String ORDER_CODE = Obj.getString("conNo");
                    intent.putExtra("ORDER", ORDER_CODE);
                    intent.putExtra("PRECTHYN", Obj.getString("PreCthYn"));
                    intent.putExtra("ORD_TYPE", Obj.getString("OrderType"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The PendingIntent request code is NotifyId and FLAG_UPDATE_CURRENT is set,
                    // so with the fixed id the latest order's extras replace those of the previous
                    // tap intent.
                    PendingIntent pendingIntent = PendingIntent.getActivity(DeliveryApplication.getAppContext(), NotifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT); //최신으로
                    builder.setContentIntent(pendingIntent);
                }

                // 소리만 설정
                if(com.lordefen.wk.util.PrefsHelper.getInstance().getInt("popup_sound_type", 2) == 2){
                    if (PrefsHelper.getInstance().getBoolean("alarm_sound_boolean", true) == true) {
                        playNewOrderSound();
                    }
                }
            } else if (Obj.getString("pushType").equals("12")) {
                // Defaults value 2 is DEFAULT_VIBRATE. The activity is started immediately, not
                // when the notification is tapped.
                builder.setDefaults(2);
                Intent intent = new Intent(DeliveryApplication.getAppContext(), CthDirectActivity.class);
                String ORDER_CODE = Obj.getString("conNo");
                OrderNumber orderData = new OrderNumber();
                orderData.setOrderNo(ORDER_CODE);
                intent.putExtra("ORDER", orderData);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                DeliveryApplication.getAppContext().startActivity(intent);

                playAlertSound();
            } else if (Obj.getString("pushType").equals("91")) {
                // Defaults value 1 is DEFAULT_SOUND. The notice screen opens at once, with notice
                // type "2" here and "3" for pushType "92".
                builder.setDefaults(1);
                Intent intent = new Intent(DeliveryApplication.getAppContext(), NoticePopActivity.class);
                String SEQ_NO = Obj.getString("conNo");
                intent.putExtra("SEQ_NO", SEQ_NO);
                intent.putExtra("NOTICE_TYPE", "2");
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                DeliveryApplication.getAppContext().startActivity(intent);
            } else if (Obj.getString("pushType").equals("92")) {
                builder.setDefaults(1);
                Intent intent = new Intent(DeliveryApplication.getAppContext(), NoticePopActivity.class);
                String SEQ_NO = Obj.getString("conNo");
                intent.putExtra("SEQ_NO", SEQ_NO);
                intent.putExtra("NOTICE_TYPE", "3");
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                DeliveryApplication.getAppContext().startActivity(intent);
            } else if (Obj.getString("pushType").equals("13")) {
                // 알림 설정

                // 소리
                if (PrefsHelper.getInstance().getBoolean("ALARM_CTH_CANCEL_SOUND_BOOLEAN", true) == true) {
                    // The cancel sound and the cancel notification have separate preferences, both
                    // on by default.
                    playCancelSound();
                }

                // 푸시
                if (PrefsHelper.getInstance().getBoolean("ALARM_CTH_CANCEL_PUSH_BOOLEAN", true) == false) {
                    // Returning here skips the notify call, so only the sound, if enabled, signals
                    // the cancellation.
                    return;
                }
            } else {
                builder.setDefaults(1);
            }
        } catch (Exception e) {
            // A payload that fails to parse still produces a plain notification with title and
            // text but no defaults or tap action.
            e.printStackTrace();
        }
        NotificationManager mNotifyMgr = (NotificationManager) DeliveryApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reusing the same id replaces any notification already posted under it.
        mNotifyMgr.notify(NotifyId, builder.build());
    }

}
