/*
 * Shows a full-screen pop-up for one order and sends an arrival time, in minutes, that the worker
 * picks for it. onCreate reads the order number, precheck flag and order type from the intent,
 * looks up the views, and sends an order-info request through TcpManager. bindOrderInfo fills the
 * screen from orderInfo, starts a ten-second ring animation and a once-per-second countdown timer,
 * and plays the configured alert. A time button or the confirm area calls requestArrivalTime,
 * which sends a "│"-separated payload. On destroy, a precheck order also sends a receipt notice
 * before the timer, alarm and open flag are cleared.
 */
package com.lordefen.wk.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.animation.CircleAngleAnimation;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util.SoundPlayer;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.FormatUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.util2.OrderRules;
import com.lordefen.wk.util2.StringUtil;
import com.lordefen.wk.view.Circle;

import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NewOrderBigDialog extends BaseActivity implements View.OnClickListener {
    /**
     * Simple class name, used as the prefix in log lines and error logging.
     */
    final String tag;
    private static Logger logger = LoggerFactory.getLogger(NewOrderBigDialog.class);
    private TextView distanceTextView;
    private TextView deliveryDistanceTextView;
    private TextView amountTextView;
    private TextView deliveryAmountTextView;
    private TextView saAddrTextView;
    private TextView eaAddrTextView;
    private TextView saAddrTopTextView;
    private TextView eaAddrTopTextView;
    private ImageView paymentTypeImage;
    private ViewGroup saTelLayout;
    private ViewGroup cuTelLayout;
    private ImageButton saTelButton;
    private ImageButton cuTelButton;
    private ImageButton closeButton;
    private Button cthButton;
    private RelativeLayout cthLayout;
    private Circle circleView;
    private TextView timeTextView;
    private ViewGroup deliveryAmountLayout;
    private TimerTask countdownTask;
    private Timer countdownTimer;
    private Button[] arrivalTimeButtons;
    private TextView readyTimeTextView;
    private LinearLayoutCompat readyTimeLayout;
    /**
     * Parsed order details. bindOrderInfo dereferences this field without a null check, so it must
     * be set before that call.
     */
    com.lordefen.wk.data.OrderConfig orderInfo;
    private SoundPlayer alarmPlayer;
    private LinearLayoutCompat contentLayout;
    /**
     * Minutes shown on the six arrival buttons. They are index-aligned with arrivalTimeButtons and
     * with the fixed values in onClick.
     */
    private final int[] arrivalTimeOptions;
    private final int defaultDelayMinutes;
    /**
     * Seconds left on the on-screen countdown. It starts at 10 to match the 10000 ms ring
     * animation, and updateCountdownText renders it.
     */
    int countdownSeconds;
    /**
     * Arrival time sent by the confirm button. onCreate replaces it with the stored DELIVERY_TIME
     * choice.
     */
    private String arrivalTime;
    private String orderNo;
    /**
     * Intent extra PRECTHYN. When it is "Y", onDestroy sends a receipt notice for the order.
     */
    private String precheckYn;
    /**
     * Intent extra ORD_TYPE. OrderRules maps it to the request codes for the info call and the
     * arrival-time call.
     */
    String orderType;
    Handler handler;

    public NewOrderBigDialog() {
        this.tag = NewOrderBigDialog.class.getSimpleName();
        this.arrivalTimeOptions = new int[]{3, 5, 7, 10, 15, 20};
        this.defaultDelayMinutes = 10;
        this.countdownSeconds = 10;
        this.arrivalTime ="20";
        this.orderNo = "";
        this.precheckYn = "";
        this.orderType = "";
        this.handler = new NewOrderHandler(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the pop-up as open for the whole application; onDestroy clears the flag.
        DeliveryApplication.setOpen(true);
        // Lets the pop-up appear over the lock screen, wake the display and dismiss the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.setContentView(R.layout.dialog_receipt_new);
        alarmPlayer = SoundPlayer.getInstance();
        // getStringExtra returns null for a missing extra rather than throwing, so an absent order
        // number reaches the isEmpty2 check below as null.
        try {
            this.orderNo = getIntent().getStringExtra("ORDER");
            this.precheckYn = getIntent().getStringExtra("PRECTHYN");
            this.orderType = getIntent().getStringExtra("ORD_TYPE");
        } catch (Exception e) {
            Toast.makeText(DeliveryApplication.getAppContext(), "해당 주문에 오류가 발생하였습니다.", Toast.LENGTH_SHORT).show();
            finish();
        }
        if (CommonUtil.isEmpty2(this.orderNo)) {
            Toast.makeText(DeliveryApplication.getAppContext(), "해당 주문을 찾을수 없습니다.", Toast.LENGTH_SHORT).show();
            finish();
        }
        contentLayout = (LinearLayoutCompat) findViewById(R.id.vg_content);
        // Sets content alignment from ORDER_COUNT_GRAVITY: 0 is left, 1 is centre (the default)
        // and 2 is right. Any other value leaves the layout's own gravity.
        final int orderCountGravityPosition = PrefsHelper.getInstance().getInt("ORDER_COUNT_GRAVITY", 1);
        if (orderCountGravityPosition == 0) {
            contentLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else if (orderCountGravityPosition == 1) {
            contentLayout.setGravity(Gravity.CENTER);
        } else if (orderCountGravityPosition == 2) {
            contentLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        contentLayout.setOnClickListener(this);
        distanceTextView = (TextView) findViewById(R.id.tv_distance);
        deliveryDistanceTextView = (TextView) findViewById(R.id.tv_dvry_distance);
        amountTextView = (TextView) findViewById(R.id.tv_amt);
        deliveryAmountTextView = (TextView) findViewById(R.id.tv_dvry_amt);
        saAddrTextView = (TextView) findViewById(R.id.tv_sa_addr);
        eaAddrTextView = (TextView) findViewById(R.id.tv_ea_addr);
        paymentTypeImage = (ImageView) findViewById(R.id.iv_pay_type);
        cthButton = (Button) findViewById(R.id.btn_cth);
        cthButton.setOnClickListener(this);
        closeButton = (ImageButton) findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        cthLayout = (RelativeLayout) findViewById(R.id.vg_cth);
        cthLayout.setOnClickListener(this);
        circleView = (Circle) findViewById(R.id.btn_circle);
        timeTextView = (TextView) findViewById(R.id.tv_time);
        saTelLayout = (ViewGroup) findViewById(R.id.vg_sa_tel);
        cuTelLayout = (ViewGroup) findViewById(R.id.vg_cu_tel);
        saTelButton = (ImageButton) findViewById(R.id.btn_sa_tel);
        cuTelButton = (ImageButton) findViewById(R.id.btn_cu_tel);
        deliveryAmountLayout = (ViewGroup) findViewById(R.id.vg_dvry_amt);
        // Both phone rows start hidden.
        saTelLayout.setVisibility(View.GONE);
        cuTelLayout.setVisibility(View.GONE);
        // Six buttons, one per entry of arrivalTimeOptions. The array must be filled before
        // updateArrivalTimeButtons labels it.
        arrivalTimeButtons = new Button[6];
        arrivalTimeButtons[0] = (Button) findViewById(R.id.btn_arr_time1);
        arrivalTimeButtons[0].setOnClickListener(this);
        arrivalTimeButtons[1] = (Button) findViewById(R.id.btn_arr_time2);
        arrivalTimeButtons[1].setOnClickListener(this);
        arrivalTimeButtons[2] = (Button) findViewById(R.id.btn_arr_time3);
        arrivalTimeButtons[2].setOnClickListener(this);
        arrivalTimeButtons[3] = (Button) findViewById(R.id.btn_arr_time4);
        arrivalTimeButtons[3].setOnClickListener(this);
        arrivalTimeButtons[4] = (Button) findViewById(R.id.btn_arr_time5);
        arrivalTimeButtons[4].setOnClickListener(this);
        arrivalTimeButtons[5] = (Button) findViewById(R.id.btn_arr_time6);
        arrivalTimeButtons[5].setOnClickListener(this);
        readyTimeLayout = (LinearLayoutCompat) findViewById(R.id.ll_ready_time);
        updateArrivalTimeButtons();
        readyTimeTextView = (TextView) findViewById(R.id.tv_ready_time);
        saAddrTopTextView = (TextView) findViewById(R.id.tv_sa_addr_top);
        eaAddrTopTextView = (TextView) findViewById(R.id.tv_ea_addr_top);
        // The stored position indexes delivery_time_value, so it must stay within that array's
        // bounds. The chosen string becomes the confirm button's arrival time and the first
        // highlighted button.
        final int mDeliveryTimePosition = PrefsHelper.getInstance().getInt("DELIVERY_TIME", 3);
        final String[] mDeliveryTime = getResources().getStringArray(R.array.delivery_time_value);
        arrivalTime = mDeliveryTime[mDeliveryTimePosition];
        // Sent only after all views are looked up, so they exist when the order details are bound.
        this.requestOrderInfo();
    }

    /**
     * Labels each button with its option minutes, adding the stored DVRY_DELAY_TIME when
     * ADD_DELAY_TIME_YN is set. For example, with a delay of 5 the first button reads "8분" instead
     * of "3分". Only the labels change here; requestArrivalTime adds the same delay to the value it
     * sends.
     */
    private void updateArrivalTimeButtons() {
        for (int i = 0; i < arrivalTimeButtons.length; ++i) {
            final PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
            final int DVRY_DELAY_TIME = pref.getInt("DVRY_DELAY_TIME", 0);
            final boolean ADD_DELAY_TIME_YN = pref.getBoolean("ADD_DELAY_TIME_YN", false);
            if (ADD_DELAY_TIME_YN) {
                final int TotalTime = arrivalTimeOptions[i] + DVRY_DELAY_TIME;
                arrivalTimeButtons[i].setText(TotalTime + "분");
            }
            else {
                arrivalTimeButtons[i].setText(arrivalTimeOptions[i] + "분");
            }
        }
    }


    /**
     * Rejects an empty order number or the literal text "null", then shows progress and sends the
     * order-info request.
     */
    private void requestOrderInfo() {
        if (CommonUtil.isEmpty2(this.orderNo) || this.orderNo.equals("null")) {
            Toast.makeText(DeliveryApplication.getAppContext(), "주문번호가 없습니다.", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            this.showProgress();

            final PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());


            // Payload fields in order: order number, WK_CODE, USER_LAT, USER_LON, fixed A, WK_ID,
            // fixed W. Each field, including the last, is followed by the │ separator. A missing
            // preference gives an empty field rather than dropping it, so positions stay fixed.
            final StringBuilder sbVal = new StringBuilder();
            sbVal.append(this.orderNo + "│");
            sbVal.append(pref.getString("WK_CODE", "") + "│");
            sbVal.append(pref.getString("USER_LAT", "") + "│");
            sbVal.append(pref.getString("USER_LON", "") + "│");
            sbVal.append("A│");
            sbVal.append(pref.getString("WK_ID", "") + "│");
            sbVal.append("W│");
            // The call sequence goes both into the request body and to sendRequest, along with the
            // listener.
            final String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
            final String ReqCode = OrderRules.getCreateReqCode(orderType);
            final String param = GsonUtil.getInstance().buildRequest("AWK1", ReqCode, sbVal.toString(), CallSeq);

            logger.info("[" + tag + " ORDER INFO] " + sbVal.toString());
            // NewOrderTcpListener receives the outcome of this request.
            TcpManager.getInstance().sendRequest(CallSeq, param, new NewOrderTcpListener(this));

        }
    }

    /**
     * Fills the screen from orderInfo, then starts the countdown and the alert. orderInfo must be
     * non-null.
     */
    final void bindOrderInfo() {

        // Highlights the button that matches the current default arrival time before the user
        // makes any choice.
        highlightArrivalButton(arrivalTime);

        // Payment icon: when value9 is 1 or 3, value10 decides (1002 shows unpaid card; 1001 or
        // any other value shows cash), and when value9 is 2 the paid icon shows. A null value10,
        // or any other value9, leaves the icon as laid out.
        if (this.orderInfo.value9 != null) {
            switch (this.orderInfo.value9) {
                case "3":
                case "1": {
                    if (this.orderInfo.value10 != null) {
                        switch (this.orderInfo.value10) {
                            case "1002": {
                                paymentTypeImage.setImageResource(R.drawable.icn_popup_card_unpaid);
                                break;
                            }
                            case "1001": {
                                paymentTypeImage.setImageResource(R.drawable.icn_popup_cash);
                                break;
                            }
                            default: {
                                paymentTypeImage.setImageResource(R.drawable.icn_popup_cash);
                            }
                        }
                    }
                }
                break;

                case "2": {
                    paymentTypeImage.setImageResource(R.drawable.icn_popup_payed);
                    break;
                }
            }
        }

        distanceTextView.setText(orderInfo.value3);
        deliveryDistanceTextView.setText(orderInfo.value4);
        amountTextView.setText(FormatUtil.formatNumber(orderInfo.value11));

        // The delivery amount is value12 plus value13, so 3000 and 500 give 3500. If either value
        // fails to parse, the sum stays 0 instead of failing the bind.
        long DVRV_AMT = 0;
        try {
            DVRV_AMT = Long.parseLong(orderInfo.value12) + Long.parseLong(orderInfo.value13);
        } catch (Exception e) {
            e.printStackTrace();
        }
        deliveryAmountTextView.setText(FormatUtil.formatNumber(DVRV_AMT + ""));

        // 10초 타임아웃 애니메이션
        final CircleAngleAnimation animation = new CircleAngleAnimation(circleView, 360);
        animation.setDuration(10000);
        circleView.startAnimation(animation);

        // When OrderRules.isCancelOrderType accepts value41, the ready-time row is hidden and the
        // top address is built from value32 through value40; otherwise value5 is shown.
        if (OrderRules.isCancelOrderType(orderInfo.value41)) {
            readyTimeLayout.setVisibility(View.GONE);
            saAddrTopTextView.setText(OrderRules.formatSaAddress(
                    orderInfo.value32, orderInfo.value33, orderInfo.value34, orderInfo.value35,
                    orderInfo.value36, orderInfo.value37, orderInfo.value38, orderInfo.value39, orderInfo.value40));
        } else {
            saAddrTopTextView.setText(orderInfo.value5);
        }
        eaAddrTopTextView.setText(orderInfo.value7);

        // Each phone button keeps its number in the view tag and gets a listener only when a
        // number exists. An empty tag and a null listener leave the button inert. For the customer
        // button, value27 takes priority over value8, and each source gets a different listener
        // class.
        if (StringUtil.isNotEmpty(orderInfo.value42)) {
            saTelButton.setTag(orderInfo.value42);
            saTelButton.setOnClickListener(new NewOrderTagClickListener(this));
        } else {
            saTelButton.setTag("");
            saTelButton.setOnClickListener(null);
        }
        if (StringUtil.isNotEmpty(orderInfo.value27)) {
            cuTelButton.setTag(orderInfo.value27);
            cuTelButton.setOnClickListener(new NewOrderRetryClickListener(this));
        } else if (StringUtil.isNotEmpty(orderInfo.value8)) {
            cuTelButton.setTag(orderInfo.value8);
            cuTelButton.setOnClickListener(new NewOrderDetailClickListener(this));
        } else {
            cuTelButton.setTag("");
            cuTelButton.setOnClickListener(null);
        }

        // The delivery-amount row shows only when DVRY_PAY_VIEW_YN is exactly Y; the default is N.
        final PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        final String DVRY_PAY_VIEW_YN = pref.getString("DVRY_PAY_VIEW_YN", "N");
        if (DVRY_PAY_VIEW_YN.equals("Y")) {
            deliveryAmountLayout.setVisibility(View.VISIBLE);
        } else {
            deliveryAmountLayout.setVisibility(View.GONE);
        }
        // value45 must be non-null here. The ready time from value25 is shown only when value45 is
        // Y.
        if (this.orderInfo.value45.equals("Y")) {
            readyTimeTextView.setText("(준비 시간: " + orderInfo.value25 + "분)");
        }
        // The countdown starts only after every view has been filled.
        this.startCountdown();

        // alarm_sound_boolean (default true) gates all three alerts, and popup_sound_type picks
        // one of them: 0 is the alarm player, 1 is a one-second vibration, and 2 (the default) is
        // the popup sound. Any other value plays nothing.
        if (PrefsHelper.getInstance().getInt("popup_sound_type", 2) == 0 && PrefsHelper.getInstance().getBoolean("alarm_sound_boolean", true)) {
            this.startAlarm();
        } else if (PrefsHelper.getInstance().getInt("popup_sound_type", 2) == 1 && PrefsHelper.getInstance().getBoolean("alarm_sound_boolean", true)) {
            this.vibrateDevice();
        } else if (PrefsHelper.getInstance().getInt("popup_sound_type", 2) == 2 && PrefsHelper.getInstance().getBoolean("alarm_sound_boolean", true)) {
            this.playPopupSound();
        }
    }

    /**
     * Plays the bundled new-order sound through a newly created MediaPlayer;
     * SoundCompletionListener handles the end of playback.
     */
    private void playPopupSound() {
        MediaPlayer mPlayer = MediaPlayer.create(this, R.raw.new_order_2);
        mPlayer.start();

        mPlayer.setOnCompletionListener(new SoundCompletionListener(this));
    }

    /**
     * Starts sound 0 on the shared SoundPlayer. Any exception is logged, so a sound failure does
     * not stop the pop-up.
     */
    private void startAlarm() {
        try {
            if (alarmPlayer != null) {
                alarmPlayer.play(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void vibrateDevice() {
        try {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The receipt notice is tried first, and any exception from it is swallowed. One such case is
     * a null precheckYn when the extra was missing. Swallowing it lets the flag reset, progress,
     * timer and alarm cleanup below still run.
     */
    @Override
    public void onDestroy() {
        try {
            if (this.precheckYn.equals("Y")) {
                this.notifyOrderReceived();
            }
        } catch (Exception ex) {
        }
        DeliveryApplication.setOpen(false);
        hideProgress();
        stopCountdown();
        stopAlarm();
        super.onDestroy();
    }

    /**
     * Sends the receipt notice with the fixed code OD01_15_V01. The payload is order number,
     * WK_ID, W, WK_CODE, 2, each followed by │. WK_ID and WK_CODE come in the opposite order from
     * the info request.
     */
    private void notifyOrderReceived() {
        if (this.orderNo.equals("")) {
            return;
        }
        final PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        final String s1 = this.orderNo + "│";
        final String s2 = pref.getString("WK_ID", "") + "│";
        final String s3 = pref.getString("WK_CODE", "") + "│";

        final String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
        final String param = GsonUtil.getInstance().buildRequest("AWK1", "OD01_15_V01", s1 + s2 + "W│" + s3 + "2│", CallSeq);
        TcpManager.getInstance().sendRequest(CallSeq, param, new CancelTcpListener(this));
    }

    /**
     * The confirm area and confirm button send the current arrivalTime, but not once the activity
     * is finishing. Each time button sends its own fixed minutes, which must match
     * arrivalTimeOptions at the same index.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_close) {
            finish();
        } else if (view.getId() == R.id.vg_cth || view.getId() == R.id.btn_cth) {
            if (!isFinishing()) {
                requestArrivalTime(arrivalTime);
            }
        } else if (view.getId() == R.id.btn_arr_time1) {
            requestArrivalTime("3");
        } else if (view.getId() == R.id.btn_arr_time2) {
            requestArrivalTime("5");
        } else if (view.getId() == R.id.btn_arr_time3) {
            requestArrivalTime("7");
        } else if (view.getId() == R.id.btn_arr_time4) {
            requestArrivalTime("10");
        } else if (view.getId() == R.id.btn_arr_time5) {
            requestArrivalTime("15");
        } else if (view.getId() == R.id.btn_arr_time6) {
            requestArrivalTime("20");
        }
    }

    /**
     * Maps an arrival time to a five-step code: 3→5, 5→10, 7→15, 10→20, 15→25, 20→30. The test (i
     * + 1) * 5 then matches index 0 through 5 in option order; for example, "7" gives 15 and
     * highlights index 2. Any other value gives 10 and highlights the second button. Every other
     * button gets the dark background.
     */
    private void highlightArrivalButton(final String arrTime) {
        int time = 10;
        if (arrTime.equals("3")) {
            time = StringUtil.toInt("5");
        } else if (arrTime.equals("5")) {
            time = StringUtil.toInt("10");
        } else if (arrTime.equals("7")) {
            time = StringUtil.toInt("15");
        } else if (arrTime.equals("10")) {
            time = StringUtil.toInt("20");
        } else if (arrTime.equals("15")) {
            time = StringUtil.toInt("25");
        } else if (arrTime.equals("20")) {
            time = StringUtil.toInt("30");
        } else {
            time = StringUtil.toInt("10");
        }
        int i = 0;
        while (i < arrivalTimeButtons.length) {
            if ((i + 1) * 5 == time) {
                arrivalTimeButtons[i].setBackgroundResource(R.drawable.btn_black_selector);
            } else {
                arrivalTimeButtons[i].setBackgroundResource(R.drawable.btn_dark_selector);
            }
            ++i;
        }
    }

    /**
     * Writes countdownSeconds to the timer label. It touches a view, so it must run on the UI
     * thread.
     */
    final void updateCountdownText() {
        timeTextView.setText(String.valueOf(countdownSeconds));
    }

    /**
     * Runs CountdownTask at once and then every 1000 ms, on the Timer's own background thread
     * rather than the UI thread.
     */
    private void startCountdown() {
        countdownTask = new CountdownTask(this);
        countdownTimer = new Timer();
        countdownTimer.schedule(countdownTask, 0L, 1000L);
    }

    /**
     * Cancelling the Timer drops pending runs and ends its thread. Nothing happens if
     * bindOrderInfo never started a timer.
     */
    private void stopCountdown() {
        if (countdownTimer != null)
            countdownTimer.cancel();
    }

    /**
     * Stops every sound on the shared player; onDestroy calls it even if startAlarm never ran.
     */
    private void stopAlarm() {
        try {
            if (alarmPlayer != null)
                alarmPlayer.stopAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the chosen arrival time for this order; nothing is sent while orderNo is empty.
     */
    private void requestArrivalTime(String arrTime) {

        if (this.orderNo.equals("")) {
            return;
        }

        // Highlights the choice first, so it is visible while the request is pending.
        highlightArrivalButton(arrTime);

        this.showProgress();
        final PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        // Payload fields in order: order number, WK_ID, W, WK_CODE, then the minutes, each
        // followed by │.
        final StringBuilder sbVal = new StringBuilder();
        sbVal.append(this.orderNo + "│");
        sbVal.append(pref.getString("WK_ID", "") + "│");
        sbVal.append("W│");
        sbVal.append(pref.getString("WK_CODE", "") + "│");
        // With ADD_DELAY_TIME_YN on, the stored delay is added to the minutes, matching the button
        // label. For example, "7" with a DVRY_DELAY_TIME of 5 sends 12. In that case arrTime must
        // be a plain integer string.
        final boolean ADD_DELAY_TIME_YN = pref.getBoolean("ADD_DELAY_TIME_YN", false);
        if (ADD_DELAY_TIME_YN) {
            final int DVRY_DELAY_TIME = pref.getInt("DVRY_DELAY_TIME", 0);
            final int TotalTime = Integer.parseInt(arrTime) + DVRY_DELAY_TIME;
            sbVal.append(TotalTime + "│");
        }
        else {
            sbVal.append(arrTime + "│");
        }
        final String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
        final String ReqCode = OrderRules.getModifyReqCode(orderType);
        final String param = GsonUtil.getInstance().buildRequest("AWK1", ReqCode, sbVal.toString(), CallSeq);

        // NewOrderResponseListener receives the same PreferenceHelper that built the request.
        TcpManager.getInstance().sendRequest(CallSeq, param, new NewOrderResponseListener(this, pref));
    }

    /**
     * Opens the dialer with the number filled in instead of placing a call. An empty number shows
     * the no-number toast, and so does a failure such as no app handling ACTION_DIAL.
     */
    final void dialTel(final String telNum) {
        try {
            if (!CommonUtil.isEmpty2(telNum)) {
                final Uri callUri = Uri.parse("tel:" + telNum);
                final Intent intent = new Intent("android.intent.action.DIAL", callUri);
                startActivity(intent);
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), "전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(tag, e);
            Toast.makeText(DeliveryApplication.getAppContext(), "전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
        }
    }
}
