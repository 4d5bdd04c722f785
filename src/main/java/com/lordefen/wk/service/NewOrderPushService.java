/*
 * Sorts locally stored, not yet checked push messages and turns each one into a new-order popup, a
 * system notification, a sound or a vibration, according to the message's JSON fields and the
 * user's alarm preferences. LocalTcp.processPushList drives everything in two passes. The first
 * pass reads the unchecked messages, drops or sets aside those that fail the order rules, and may
 * open a popup at once. The second pass raises notifications and sounds for the messages it kept.
 * LocalHandler, start and stop control timing through the static loading flag, which decides
 * whether each pass first sends an order-list request over TCP. The static fields are shared by
 * every nested class, and start sets prefs and soundController before the first scheduled check.
 */
package com.lordefen.wk.service;

import android.annotation.SuppressLint;
import android.app.Notification;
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
import com.lordefen.wk.data.MessageInfo;
import com.lordefen.wk.data.OrderNumber;
import com.lordefen.wk.database.OrderDeliveryRepository;
import com.lordefen.wk.db.NotificationDbManager;
import com.lordefen.wk.dialog.NewOrderBigDialog;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.push.PushMessage;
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

/**
 * 신규 주문 푸시 알림 처리
 *
 */
public class NewOrderPushService {

    static final String tag = NewOrderPushService.class.getSimpleName();

    static Logger log = LoggerFactory.getLogger(NewOrderPushService.class);
    /**
     * Holds the NEW_ORDER_TYPES preference. It is re-read just before each matchesOrderType call,
     * so its value only matters during that call.
     */
    private static int orderTypeSetting = 0;
    /**
     * Set true by LocalHandler.scheduleCheck and false by LocalHandler.cancel. While it is true,
     * each processPushList call first requests the order list.
     */
    static boolean loading = false;

    static LocalTcp localTcp = new LocalTcp();

    public static LocalHandler localHandler = new LocalHandler();

    /**
     * Set true by start and by processPushList, and false only by stop.
     */
    static boolean active = true;

    /**
     * Created on first use inside sendOrderList, so stop deletes nothing if no order list was ever
     * requested.
     */
    static OrderDeliveryRepository orderDatabase;

    static PrefsHelper prefs;
    private static SoundPlayer soundController;

    /**
     * Groups the static push-processing routines. The private constructor means no instance is
     * ever made, and every member is reached through the class.
     */
    static class LocalTcp {
        private LocalTcp() {
        }

        /**
         * Runs one processing pass. It optionally sends an order-list request, then filters the
         * unchecked messages into PushList and alerts for each one. The two try blocks are
         * separate, so a failing order request still lets notifications be processed.
         */
        public static void processPushList() {
            try {
                // Lazily fills the shared helpers in case processPushList runs before start has
                // set them.
                if (prefs == null) {
                    prefs = PrefsHelper.getInstance();
                }
                if (soundController == null) {
                    soundController = SoundPlayer.getInstance();
                }

                if (loading) {
                    // 주문 리스트 요청
                    sendOrderList();
                } else {
                    active = true;
                }

            } catch (Exception e) {
                Logger2.errorWithThrowable(tag, e);
                Logger2.reportException(tag, "주문갱신 try Exception");
                active = true;
            }
            try {
                List<PushMessage> AllPushList;
                // Double cast through the raw List type, because getUncheckedNotifications
                // evidently does not return List<PushMessage> as declared.
                AllPushList = (List<PushMessage>) (List) NotificationDbManager.getInstance(DeliveryApplication.getAppContext()).getUncheckedNotifications();

                // Collects the messages that survive the first pass. Type 18 messages that open a
                // popup, or that fail any order rule, are never added.
                ArrayList<PushMessage> PushList = new ArrayList<>();
                PushList.clear();

                // 미확인 알림 중 표출 대상만 PushList 에 모음
                if (AllPushList.size() > 0) {
                    for (int i = 0; i < AllPushList.size(); i++) {
                        try {
                            // Every field is read with org.json getString, which throws when a key
                            // is missing. The inner catch then logs it and skips the message, so
                            // it is neither queued nor passed to updateNotification.
                            JSONObject Objs = new JSONObject(AllPushList.get(i).getCustomContent());

                            // Type 30 messages are only passed to updateNotification and never
                            // alerted, so the second pass never sees type 30.
                            if (Objs.getString("pushType").equals("30")) {
                                NotificationDbManager.getInstance(DeliveryApplication.getAppContext()).updateNotification(AllPushList.get(i));

                            } else if (Objs.getString("pushType").equals("18")) {
                                //신규주문만 필터링

                                // 출발지 및 목적지 유효성 체크
                                boolean isInArea = OrderRules.isWithinDeliveryRange(Objs.getString("saLatY"),
                                        Objs.getString("saLngX"),
                                        Objs.getString("eaLatY"),
                                        Objs.getString("eaLngX"),
                                        Objs.getString("OrdTypeCd"));

                                //포장주문 제외
                                if (isInArea && OrderRules.isNotTakeout(Objs.getString("TakeOutYN"))) {

                                    // A type 18 message must pass four checks in order: delivery
                                    // range, not takeout, van-order acceptance, then the
                                    // delivery-lock rule. If it fails the delivery-lock rule it is
                                    // silently left alone, with no updateNotification call, unlike
                                    // failures of the earlier checks.
                                    boolean canAcceptVanOrder = OrderRules.canAcceptVanOrder(
                                            Objs.getString("ChargeType"),
                                            Objs.getString("OrdStatusCd"),
                                            Objs.getString("PayTypeCd"),
                                            Objs.getString("ArrVanTypeCd"));

                                    if (canAcceptVanOrder) {
                                        boolean canUseDeliveryLock = OrderRules.isDeliveryLockPassed(Objs.getString("dvryTypeCd"),
                                                Objs.getString("ordMasterStCode"),
                                                Objs.getString("readyChangeDate"),
                                                Objs.getString("lockTime"),
                                                Objs.getString("stDvryTypeCd"));

                                        if (canUseDeliveryLock) {
                                            // Foreground with the popup preference on and PreCthYn
                                            // not "Y" takes the popup path, and the message is not
                                            // queued. Every other passing type 18 message goes to
                                            // PushList for notification handling.
                                            if (DeliveryApplication.inForeground && PrefsHelper.getInstance().getBoolean("alarm_popup_boolean", false) && !Objs.getString("PreCthYn").equals("Y")) {
                                                //콜팝이 이미 떠 있으면 팝업을 띄우지 않음
                                                boolean isActPop = DeliveryApplication.isOpen();

                                                if (!isActPop) {

                                                    try {
                                                        // Uses the same five fields as isDeliveryLockPassed,
                                                        // but asks whether the lock is open. Only then is
                                                        // the popup tried, so a locked order gets no popup
                                                        // and no queue entry on this pass.
                                                        boolean isRelease = OrderRules.isDeliveryLockOpen(Objs.getString("dvryTypeCd"),
                                                                Objs.getString("ordMasterStCode"),
                                                                Objs.getString("readyChangeDate"),
                                                                Objs.getString("lockTime"),
                                                                Objs.getString("stDvryTypeCd"));

                                                        if (isRelease) {
                                                            //잠금해제라면
                                                            showNewOrderPopup(AllPushList.get(i));
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            } else {
                                                // These are the type 18 messages that the second
                                                // pass's foreground and background branches then
                                                // handle.
                                                PushList.add(AllPushList.get(i));
                                            }
                                        }
                                    } else {
                                        // 대상이 아닌 것들이므로 노티만 지움
                                        NotificationDbManager.getInstance(DeliveryApplication.getAppContext()).updateNotification(AllPushList.get(i));
                                    }
                                } else {
                                    //범위 밖이거나 포장이면 노티 삭제
                                    NotificationDbManager.getInstance(DeliveryApplication.getAppContext()).updateNotification(AllPushList.get(i));
                                }
                            } else {//신규주문이 아닌경우 리스트에 추가
                                // Messages of types other than 18 and 30 are both queued and
                                // passed to updateNotification here, and they are passed again at
                                // the start of the second pass.
                                PushList.add(AllPushList.get(i));
                                NotificationDbManager.getInstance(DeliveryApplication.getAppContext()).updateNotification(AllPushList.get(i));
                            }
                        } catch (Exception e) {
                            Logger2.errorWithThrowable(tag, e);
                        }
                    }
                }

                //걸러낸 리스트를 설정 내용에 따라 노티/사운드 처리

                if (PushList.size() > 0) {
                    // Second pass. For type 18 it first requires OrderRules.isReceivedOrder on
                    // conNo and a match with the order-type setting. It then picks notification,
                    // sound, vibration or nothing from alarm_push_boolean, alarm_sound_boolean and
                    // popup_sound_type, whose default is 2.
                    for (int i = 0; i < PushList.size(); i++) {

                        // Called for every queued message before its JSON is parsed, so a message
                        // whose alert later fails is still passed to updateNotification.
                        NotificationDbManager.getInstance(DeliveryApplication.getAppContext()).updateNotification(PushList.get(i));

                        try {
                            JSONObject Objs = new JSONObject(PushList.get(i).getCustomContent());
                            if (Objs.getString("pushType").equals("18")) {
                                //신규오더관련 처리
                                boolean isActOrder = OrderRules.isReceivedOrder(Objs.getString("conNo"));

                                if (isActOrder) {

                                    boolean isActPush, isCtoPopAct;

                                    // The first test in each branch reads alarm_push_boolean with
                                    // the same default, true, in the foreground and in the
                                    // background. A missing key therefore picks the same
                                    // branch.
                                    if (DeliveryApplication.inForeground) { //포어그라운드

                                        // The foreground and background branches use the same
                                        // order-type rule. The foreground branch adds only the
                                        // popup check below.
                                        orderTypeSetting = prefs.getInt("NEW_ORDER_TYPES", 0);
                                        isActPush = matchesOrderType(orderTypeSetting, Objs.getString("value1"), Objs.getString("DvryGrpType")); //최종 타입별 띄움 선택에 따라

                                        if (isActPush) { //타입에 따라 포함이라면..

                                            isCtoPopAct = PrefsHelper.getInstance().getBoolean("alarm_popup_boolean", false); //콜팝사용 여부

                                            // Mirrors the first-pass condition. Foreground
                                            // messages reach here only when call popups are off or
                                            // the order is pre-assigned (PreCthYn "Y").
                                            if (!isCtoPopAct || (isCtoPopAct && Objs.getString("PreCthYn").equals("Y"))) {  //콜팝 사용안하거나 PreCthYn 이 Y 일 때는 노티처리

                                                // Push on and sound off: showNotification is called,
                                                // and because alarm_sound_boolean is false its own
                                                // default-sound check also fails, so the
                                                // notification is silent.
                                                if (PrefsHelper.getInstance().getBoolean("alarm_push_boolean", true) && !PrefsHelper.getInstance().getBoolean("alarm_sound_boolean", true)) {
                                                    showNotification(PushList.get(i).getTitle(), PushList.get(i).getContent(), PushList.get(i).getCustomContent(), 1234);
                                                } else if (PrefsHelper.getInstance().getBoolean("alarm_push_boolean", true) && PrefsHelper.getInstance().getBoolean("alarm_sound_boolean", true)) {
                                                    showNotification(PushList.get(i).getTitle(), PushList.get(i).getContent(), PushList.get(i).getCustomContent(), 1234);

                                                    // With push and sound both on, type 0 plays the
                                                    // sound effect and type 1 vibrates. Type 2, the
                                                    // default, plays nothing here, because
                                                    // showNotification already played the default sound
                                                    // for pushType 18.
                                                    if (PrefsHelper.getInstance().getInt("popup_sound_type", 2) == 0) {
                                                        playSoundEffect();
                                                    } else if (PrefsHelper.getInstance().getInt("popup_sound_type", 2) == 1) {
                                                        vibrate3();
                                                    }
                                                } else if (!PrefsHelper.getInstance().getBoolean("alarm_push_boolean", true) && PrefsHelper.getInstance().getBoolean("alarm_sound_boolean", true)) {

                                                    // Sound on and push off: no notification is shown,
                                                    // and the sound alone follows popup_sound_type, 0
                                                    // for the effect, 1 for vibration and 2 for the
                                                    // default sound.
                                                    if (PrefsHelper.getInstance().getInt("popup_sound_type", 2) == 0) {
                                                        playSoundEffect();
                                                    } else if (PrefsHelper.getInstance().getInt("popup_sound_type", 2) == 1) {
                                                        vibrate3();
                                                    } else if (PrefsHelper.getInstance().getInt("popup_sound_type", 2) == 2) {
                                                        playDefaultSound();
                                                    }
                                                } else {

                                                    // Reached when push and sound are both off. This
                                                    // branch only runs for pushType 18, so the 18/30
                                                    // test below never passes and nothing is shown.
                                                    JSONObject Obj;
                                                    Obj = new JSONObject(PushList.get(i).getCustomContent());
                                                    // 18, 30 푸시는 노티 표출 안함
                                                    if (!Obj.getString("pushType").equals("18")
                                                            && !Obj.getString("pushType").equals("30")) {
                                                        showNotification(PushList.get(i).getTitle(), PushList.get(i).getContent(), PushList.get(i).getCustomContent(), 1234);
                                                    }
                                                }
                                            }

                                        }

                                    } else { //백그라운드

                                        // The background path skips the call-popup check, so in
                                        // the background every matching order follows only the
                                        // push and sound preferences.
                                        orderTypeSetting = prefs.getInt("NEW_ORDER_TYPES", 0);
                                        isActPush = matchesOrderType(orderTypeSetting, Objs.getString("value1"), Objs.getString("DvryGrpType")); //최종 타입별 띄움 선택에 따라

                                        if (isActPush) { //타입에 따라 포함이라면..

                                            // Same four-way choice as the foreground branch, with
                                            // the same results for each combination.
                                            if (PrefsHelper.getInstance().getBoolean("alarm_push_boolean", true) && !PrefsHelper.getInstance().getBoolean("alarm_sound_boolean", true)) {
                                                showNotification(PushList.get(i).getTitle(), PushList.get(i).getContent(), PushList.get(i).getCustomContent(), 1234);
                                            } else if (PrefsHelper.getInstance().getBoolean("alarm_push_boolean", true) && PrefsHelper.getInstance().getBoolean("alarm_sound_boolean", true)) {
                                                showNotification(PushList.get(i).getTitle(), PushList.get(i).getContent(), PushList.get(i).getCustomContent(), 1234);

                                                if (PrefsHelper.getInstance().getInt("popup_sound_type", 2) == 0) {
                                                    playSoundEffect();
                                                } else if (PrefsHelper.getInstance().getInt("popup_sound_type", 2) == 1) {
                                                    vibrate3();
                                                }
                                            } else if (!PrefsHelper.getInstance().getBoolean("alarm_push_boolean", true) && PrefsHelper.getInstance().getBoolean("alarm_sound_boolean", true)) {

                                                if (PrefsHelper.getInstance().getInt("popup_sound_type", 2) == 0) {
                                                    playSoundEffect();
                                                } else if (PrefsHelper.getInstance().getInt("popup_sound_type", 2) == 1) {
                                                    vibrate3();
                                                } else if (PrefsHelper.getInstance().getInt("popup_sound_type", 2) == 2) {
                                                    playDefaultSound();
                                                }
                                            } else {
                                                JSONObject Obj;
                                                Obj = new JSONObject(PushList.get(i).getCustomContent());
                                                // 18, 30 푸시는 노티 표출 안함
                                                if (!Obj.getString("pushType").equals("18")
                                                        && !Obj.getString("pushType").equals("30")) {
                                                    showNotification(PushList.get(i).getTitle(), PushList.get(i).getContent(), PushList.get(i).getCustomContent(), 1234);
                                                }
                                            }
                                        }
                                    }//end of 포어백 신규건
                                }
                            } else {

                                //신규건 외 메시지 처리
                                JSONObject Obj;
                                Obj = new JSONObject(PushList.get(i).getCustomContent());
                                // 18, 30 푸시는 노티 표출 안함
                                if (!Obj.getString("pushType").equals("18")
                                        && !Obj.getString("pushType").equals("30")) {
                                    showNotification(PushList.get(i).getTitle(), PushList.get(i).getContent(), PushList.get(i).getCustomContent(), 1234);
                                }
                            }
                        } catch (Exception e) {
                            // If the JSON cannot be parsed or a key is missing, the message is
                            // still shown as a plain notification. showNotification then hits the
                            // same parse error and shows it without a click action.
                            e.printStackTrace();
                            showNotification(PushList.get(i).getTitle(), PushList.get(i).getContent(), PushList.get(i).getCustomContent(), 1234);
                        }

                    }//end of for
                } //pushList
            } catch (Exception e) {
                // An exception that escapes here abandons the rest of both passes for this call.
                Logger2.reportException(tag, "알림 try Exception");
            }
        }

        /**
         * Opens NewOrderBigDialog for one order. It does so only when WK_ATTEND_CD is "0001", no
         * call popup is already open, the app is in the foreground with call popups on, PreCthYn
         * is not "Y", the order type matches, pushType is 18 and WK_LIST_CTL_YN is not "Y".
         */
        private static void showNewOrderPopup(final PushMessage order) {
            if (order == null) {
                return;
            }

            // Reads WK_ATTEND_CD and DVRY_TYPE_CD through PreferenceHelper, while other settings
            // are read through PrefsHelper.
            PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

            String WK_ATTEND_CD = pref.getString("WK_ATTEND_CD", "");
            if (!"0001".equals(WK_ATTEND_CD)) {
                //출근 상태일때만...
                return;
            }

            // If a popup is already open, the message is not even passed to updateNotification.
            if (DeliveryApplication.isOpen() == false) {
                if (DeliveryApplication.inForeground && PrefsHelper.getInstance().getBoolean("alarm_popup_boolean", false)) {
                    try {
                        JSONObject json = new JSONObject(order.getCustomContent());
                        boolean isActPush = false;
                        // Done before the PreCthYn and type checks, so the message is marked even
                        // when no dialog follows.
                        NotificationDbManager.getInstance(DeliveryApplication.getAppContext()).updateNotification(order);
                        if (json.getString("PreCthYn").equals("Y") == false) {
                            orderTypeSetting = prefs.getInt("NEW_ORDER_TYPES", 0);
                            isActPush = matchesOrderType(orderTypeSetting, json.getString("value1"), json.getString("DvryGrpType")); //최종 타입별 띄움 선택에 따라
                            // Example: with NEW_ORDER_TYPES 2 and a message whose value1 equals
                            // the user's DVRY_TYPE_CD, isActPush is false and the method returns
                            // without a dialog.
                            if (isActPush == false || json.getString("pushType").equals("18") == false) {
                                return; //오더 타입 아니거나 메시지 타입이 신규주문(18)이 아닐때는 표출안함..
                            }
                            // WK_LIST_CTL_YN 이 Y 이면 콜팝을 띄우지 않음
                            String LIST_CTL_YN = PrefsHelper.getInstance().getString("WK_LIST_CTL_YN", "N");
                            if (LIST_CTL_YN.equals("Y") == false) {
                                Intent intent = new Intent(DeliveryApplication.getAppContext(), NewOrderBigDialog.class);
                                String ORDER_CODE = json.getString("conNo");
                                intent.putExtra("ORDER", ORDER_CODE);
                                intent.putExtra("PRECTHYN", json.getString("PreCthYn"));
                                intent.putExtra("ORD_TYPE", json.getString("OrderType"));
                                // NEW_TASK is needed because the application context, not an
                                // Activity, starts the dialog. SINGLE_TOP reuses a dialog already
                                // on top instead of stacking another.
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                DeliveryApplication.getAppContext().startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    NotificationDbManager.getInstance(DeliveryApplication.getAppContext()).updateNotification(order);
                }
            }
        }

        /**
         * 주문 리스트 데이터 요청
         */
        private static void sendOrderList() {

            // Builds an AWK3 request from the stored worker settings and hands it to TcpManager.
            // OrderListTcpListener receives the response together with the sync date read here.
            CommonUtil.showLoading("ORDER_LIST", "Y");
            PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

            if (orderDatabase == null) {
                orderDatabase = OrderDeliveryRepository.getInstance();
            }

            // Falls back to an empty string on the first sync, so the request then carries an
            // empty date field.
            String LAST_SYNC_DATE = pref.getString("LAST_SYNC_DATE", "");

            StringBuilder sbVal = new StringBuilder();
            // Every field, including the last, ends with the U+2502 separator. The fourth field is
            // "0" when ST_CODE equals DVRY_ST_CODE and "1" otherwise.
            sbVal.append(pref.getString("WK_CODE", "") + "\u2502"); //배달원코드
            sbVal.append(pref.getString("DVRY_TYPE_CD", "") + "\u2502");
            sbVal.append(LAST_SYNC_DATE + "\u2502"); //최종동기화 시각
            if (pref.getString("ST_CODE", "").equals(pref.getString("DVRY_ST_CODE", ""))) {
                sbVal.append("0\u2502");
            } else {
                sbVal.append("1\u2502");
            }

            sbVal.append(pref.getString("ST_CODE", "") + "\u2502"); //점코드

            // The call sequence is the request code plus a counter from AppUtils, e.g. "AWK3"
            // followed by the next count. It ties the response to this request.
            String CallSeq = "AWK3" + AppUtils.incrementTcpCount();
            String param = GsonUtil.getInstance().buildRequest("AWK3", "", sbVal.toString(), CallSeq);
            log.info("[ORDER SEND] " + param);

            // new Handler() binds to the calling thread's Looper, so sendOrderList must run on a
            // thread that has one, or Android throws.
            Handler mHandler = new Handler();

            TcpManager.getInstance().sendRequest(CallSeq, param, new OrderListTcpListener(pref, LAST_SYNC_DATE, mHandler));
        }

        /**
         * 주문유형 설정에 맞는 주문이면 true값 반환
         *
         * @param mOrderTypePosition 주문유형 설정값
         * @param MsgOrderType 메시지의 주문유형
         * @param DvryGrpType 배차 그룹 유형
         * @return 표출 대상 여부
         */
        private static boolean matchesOrderType(int mOrderTypePosition, String MsgOrderType, String DvryGrpType) {
            // Any exception, including a null DvryGrpType or MsgOrderType, yields false, so the
            // message is then not alerted.
            try {
                PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
                String MyDvryTypeCd = pref.getString("DVRY_TYPE_CD", "");
                // Example: DVRY_TYPE_CD "A", MsgOrderType "B", DvryGrpType "2". Setting 0 gives
                // true, setting 1 gives true because the group is "2", setting 2 gives false, and
                // any other setting gives false.
                switch (mOrderTypePosition) {
                    // 내 주문유형에 관계없이 항상
                    case 0 /** ALWAYS **/
                            : {
                        return true;
                    }
                    // 자동배차 또는 내 주문유형만
                    case 1 /** AUTO_OR_MY_ONLY **/
                            : {
                        // 자동 배차여부 판별
                        if (MyDvryTypeCd.equals(MsgOrderType) || DvryGrpType.equals("2")) {
                            return true;
                        }

                        // 그 외 건은 false
                        return false;
                    }
                    // 내 주문유형도 자동배차도 아닌 건만
                    case 2
                            : {
                        // Exact complement of case 1, so for any message exactly one of settings 1
                        // and 2 returns true.
                        if (!MyDvryTypeCd.equals(MsgOrderType) && !DvryGrpType.equals("2")) {
                            return true;
                        }
                        // 그 외 건은 false
                        return false;
                    }
                    default: {
                        return false;
                    }
                }
            } catch (Exception e) {
                Logger2.errorWithThrowable(tag, e);
                return false;
            }
        }

        /**
         * Plays entry 0 of the shared SoundPlayer. If start has not run and processPushList has
         * not set soundController, nothing plays.
         */
        private static void playSoundEffect() {
            try {
                if (soundController != null) {
                    soundController.play(0);
                }
            } catch (Exception e) {
                Logger2.errorWithThrowable(tag, e);
            }
        }

        /**
         * One 1000 ms vibration. A failing system service call is caught and logged.
         */
        private static void vibrate3() {
            try {
                Vibrator vibrator = (Vibrator) DeliveryApplication.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
                long millisecond = 1000;
                vibrator.vibrate(millisecond);
            } catch (Exception e) {
                Logger2.errorWithThrowable(tag, e);
            }
        }

        /**
         * MediaPlayer.create returns null when the resource cannot be prepared. The resulting
         * NullPointerException on start is caught and logged.
         */
        private static void playCancelSound() {
            try {
                // Each call makes a new player, and only the completion listener passed below
                // receives it after playback.
                MediaPlayer mPlayer = MediaPlayer.create(DeliveryApplication.getAppContext(), R.raw.cth_cancel);
                mPlayer.start();
                mPlayer.setOnCompletionListener(new SoundPlayerReleaser(mPlayer));
            } catch (Exception e) {
                Logger2.errorWithThrowable(tag, e);
            }
        }

        /**
         * Plays the cth_1 raw resource for pushType 12. Failures are handled as in
         * playCancelSound.
         */
        private static void playNewOrderSound() {
            try {
                MediaPlayer mPlayer = MediaPlayer.create(DeliveryApplication.getAppContext(), R.raw.cth_1);
                mPlayer.start();
                mPlayer.setOnCompletionListener(new AlertPlayerReleaser(mPlayer));
            } catch (Exception e) {
                Logger2.errorWithThrowable(tag, e);
            }
        }

        /**
         * Prepares the player asynchronously, so this returns before any sound plays. The prepared
         * listener is what starts playback, and errors go to ResetOnErrorListener.
         */
        private static void playDefaultSound() {
            try {
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnErrorListener(new ResetOnErrorListener());
                mediaPlayer.setOnPreparedListener(new StartOnPreparedListener());
                mediaPlayer.setOnCompletionListener(new ReleaseOnCompletionListener());
                try {
                    mediaPlayer.setDataSource(DeliveryApplication.getAppContext(), Uri.parse("android.resource://" + DeliveryApplication.getAppContext().getPackageName() + "/2131689479"));
                    // If setDataSource or prepareAsync throws, the player is released at once,
                    // because none of its listeners will fire.
                    mediaPlayer.prepareAsync();
                } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                    Exception e2 = e;
                    Logger2.errorWithThrowable(tag, e2);
                    mediaPlayer.release();
                }
            } catch (Exception e) {
                Logger2.errorWithThrowable(tag, e);
            }
        }

        /**
         * 수신한 메시지 로컬DB 입력처리
         */
        static void saveNotification(MessageInfo realMsg, String customContent) {
            // Saves one received message into the local notification database, where
            // processPushList later reads it. Type 30 messages are not saved.
            try {

                JSONObject Obj;
                try {

                    // A parse error here is logged and saving still goes ahead, so messages with
                    // bad JSON are stored and reach the catch at the second pass.
                    Obj = new JSONObject(customContent);
                    if (Obj.getString("pushType").equals("30")) {
                        return; //30 타입은 저장하지 않음
                    }

                } catch (Exception e) {
                    Logger2.errorWithThrowable(tag, e);
                }
                // If msgNo is not a valid long, Long.parseLong throws, the message is not stored,
                // and the error is only printed.
                try {

                    PushMessage notific = new PushMessage();
                    notific.setMsgId(Long.parseLong(realMsg.msgNo));
                    notific.setTitle(realMsg.msgTitle);
                    notific.setContent(realMsg.msgContent);
                    notific.setCustomContent(customContent);
                    notific.setActionType(1);
                    notific.setActivity("");
                    // The update time uses the device's default time zone, e.g. "2024-01-31
                    // 09:05:07" in format.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String strDate = formatter.format(Calendar.getInstance().getTime());
                    notific.setUpdateTime(strDate);
                    NotificationDbManager.getInstance(DeliveryApplication.getAppContext()).insertNotification(notific);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Builds and posts the system notification and, depending on pushType, also starts an
         * activity or plays a sound. Every caller passes 1234 as NotifyId, so each new
         * notification replaces the one before it.
         */
        private static void showNotification(String title, String content, String customContent, int NotifyId) {
            NotificationCompat.Builder builder;
            // Android 8 and later need a channel id, here "message". Older versions use the
            // channel-less constructor. Both branches set the same fields.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                builder = new NotificationCompat.Builder(DeliveryApplication.getAppContext(), "message"); //oreo 채널 지정
                builder.setSmallIcon(R.mipmap.ic_launcher);
                builder.setContentTitle(title);
                builder.setTicker(title);
                builder.setAutoCancel(true);
                builder.setPriority(Notification.PRIORITY_MAX);
                builder.setContentText(content);
            } else {
                builder = new NotificationCompat.Builder(DeliveryApplication.getAppContext());
                builder.setSmallIcon(R.mipmap.ic_launcher);
                builder.setContentTitle(title);
                builder.setTicker(title);
                builder.setAutoCancel(true);
                builder.setPriority(Notification.PRIORITY_MAX);
                builder.setContentText(content);
            }

            try {

                JSONObject Obj;
                Obj = new JSONObject(customContent);
                // A JSON error in this block is caught below, and the plain notification is still
                // posted.
                if (Obj.getString("pushType").equals("18")) {

                    // WK_LIST_CTL_YN 이 Y 이면 콜팝을 띄우지 않음
                    String LIST_CTL_YN = PrefsHelper.getInstance().getString("WK_LIST_CTL_YN", "N");
                    // For pushType 18 the click opens NewOrderBigDialog. Because the request code
                    // is always NotifyId and FLAG_UPDATE_CURRENT is set, the extras of any earlier
                    // pending intent are replaced by this order's.
                    if (LIST_CTL_YN.equals("Y") == false) {
                        Intent intent = new Intent(DeliveryApplication.getAppContext(), NewOrderBigDialog.class);
                        String ORDER_CODE = Obj.getString("conNo");
                        intent.putExtra("ORDER", ORDER_CODE);
                        intent.putExtra("PRECTHYN", Obj.getString("PreCthYn"));
                        intent.putExtra("ORD_TYPE", Obj.getString("OrderType"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        PendingIntent pendingIntent = PendingIntent.getActivity(DeliveryApplication.getAppContext(), NotifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        builder.setContentIntent(pendingIntent);
                    }
                    // Default sound only when popup_sound_type is 2 and sound is on. This is where
                    // the type 2 case of processPushList's push-and-sound branch gets its sound.
                    if (PrefsHelper.getInstance().getInt("popup_sound_type", 2) == 2 && PrefsHelper.getInstance().getBoolean("alarm_sound_boolean", true)) {
                        playDefaultSound();
                    }


                } else if (Obj.getString("pushType").equals("12")) {
                    // The value 2 is Notification.DEFAULT_VIBRATE. For pushType 12 the activity
                    // starts at once, not on click, and the notification has no content intent.
                    builder.setDefaults(2);
                    Intent intent = new Intent(DeliveryApplication.getAppContext(), CthDirectActivity.class);
                    String ORDER_CODE = Obj.getString("conNo");
                    OrderNumber orderData = new OrderNumber();
                    orderData.setOrderNo(ORDER_CODE);
                    intent.putExtra("ORDER", orderData);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    DeliveryApplication.getAppContext().startActivity(intent);
                    playNewOrderSound();
                } else if (Obj.getString("pushType").equals("91") == true) {
                    // The value 1 is Notification.DEFAULT_SOUND. Types 91 and 92 open the same
                    // notice activity and differ only in NOTICE_TYPE, "2" or "3".
                    builder.setDefaults(1);
                    Intent intent = new Intent(DeliveryApplication.getAppContext(), NoticePopActivity.class);
                    String SEQ_NO = Obj.getString("conNo");
                    intent.putExtra("SEQ_NO", SEQ_NO);
                    intent.putExtra("NOTICE_TYPE", "2");
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    DeliveryApplication.getAppContext().startActivity(intent);
                } else if (Obj.getString("pushType").equals("92") == true) {
                    builder.setDefaults(1);
                    Intent intent = new Intent(DeliveryApplication.getAppContext(), NoticePopActivity.class);
                    String SEQ_NO = Obj.getString("conNo");
                    intent.putExtra("SEQ_NO", SEQ_NO);
                    intent.putExtra("NOTICE_TYPE", "3");
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    DeliveryApplication.getAppContext().startActivity(intent);
                } else if (Obj.getString("pushType").equals("13") == true) {
                    // For pushType 13 the cancel sound and the notification are controlled
                    // separately. With ALARM_CTH_CANCEL_PUSH_BOOLEAN false the method returns
                    // before notify, so only the sound remains.
                    if (PrefsHelper.getInstance().getBoolean("ALARM_CTH_CANCEL_SOUND_BOOLEAN", true)) {
                        playCancelSound();
                    }

                    if (!PrefsHelper.getInstance().getBoolean("ALARM_CTH_CANCEL_PUSH_BOOLEAN", true)) {
                        return;
                    }
                } else {
                    builder.setDefaults(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            NotificationManager mNotifyMgr =
                    (NotificationManager) DeliveryApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Reached for every type except a pushType 13 message whose push preference is off.
            mNotifyMgr.notify(NotifyId, builder.build());
        }
    }

    /**
     * Schedules check messages (what 1) and heartbeat messages (what 2) on one Handler. The
     * message handling itself is in ServiceMessageHandler, which receives this instance.
     */
    public static class LocalHandler {

        /**
         * Delay used when scheduleCheck is called with nowLoading false.
         */
        private final int retryDelayMs = 1 * 1000;
        private final int checkMessageWhat = 1;

        private final int heartbeatIntervalMs = 15 * 1000;
        private final int heartbeatMessageWhat = 2;


        /**
         * The lint warning is suppressed. The handler is created with the default Looper of the
         * thread that builds this instance, which here is class initialisation of
         * NewOrderPushService.
         */
        @SuppressLint("HandlerLeak")
        private Handler handler = new ServiceMessageHandler(this);


        public LocalHandler() {
        }

        /**
         * Turns loading on and replaces any pending check with exactly one new one.
         */
        public void scheduleCheck(boolean nowLoading) {
            loading = true;

            handler.removeMessages(checkMessageWhat);
            // 다음 정각 초에 맞춰 시작
            int startMs = 1000 - StringUtil.parseMillis(DateUtil.formatCurrentTime("SSS"));
            // With nowLoading true, the delay runs to the next whole second. Example: a reading of
            // 250 gives 1000 - 250 = 750 ms. Otherwise the delay is a flat 1000 ms.
            handler.sendEmptyMessageDelayed(checkMessageWhat, (nowLoading ? startMs : retryDelayMs));
        }

        /**
         * Turns loading off and removes both pending message kinds, so no further check or
         * heartbeat fires until scheduleCheck is called again.
         */
        public void cancel() {
            loading = false;
            cancelHeartbeat();
            handler.removeMessages(checkMessageWhat);
        }

        /**
         * Removing first keeps at most one heartbeat pending, which fires 15 seconds after the
         * latest call.
         */
        final void scheduleHeartbeat() {
            handler.removeMessages(heartbeatMessageWhat);
            handler.sendEmptyMessageDelayed(heartbeatMessageWhat, heartbeatIntervalMs);
        }

        private void cancelHeartbeat() {
            handler.removeMessages(heartbeatMessageWhat);
        }


        public boolean isLoading() {
            return loading;
        }

    }


    /**
     * Must be called before processing is expected. It sets the shared helpers and schedules the
     * first check at the next whole second.
     */
    public static void start() {
        //구동 메시지 발송

        active = true;

        prefs = PrefsHelper.getInstance();
        soundController = SoundPlayer.getInstance();
        localHandler.scheduleCheck(true);
    }


    /**
     * Stops scheduling, then deletes the locally stored orders of type "A1" through the
     * repository. Success and failure are reported only through the two log listeners.
     */
    public static void stop() {
        active = false;
        localHandler.cancel();

        // 로컬 DB 의 A1 주문 삭제
        try {
            // The null check covers a stop that comes before any order-list request, when
            // sendOrderList has not yet created the repository.
            if (orderDatabase != null) {
                orderDatabase.deleteOrdersByType("A1", new LogDeleteSuccessListener(), new LogDeleteErrorListener());
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(tag, e);
        }
    }

}
