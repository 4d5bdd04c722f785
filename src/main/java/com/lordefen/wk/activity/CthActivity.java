/*
 * Shows one delivery order as a popup screen and sends the rider's actions on it to the server.
 * onCreate opens Realm, loads the local DeliveryOrder by the ORDER_NO extra, binds the views and
 * then calls loadOrderInfo, which sends a TCP request through TcpManager with a listener object
 * handed this activity. showOrderInfo fills the screen from orderInfo, so orderInfo must be set
 * before it runs. Taps in onClick lead to further TCP requests (arrival time change, pickup
 * status, group messages, cancel notice), to dialer or SMS intents, or to saving a personal memo
 * through OrderMemoRepository. The Realm instance lives from onCreate until onDestroy closes it.
 */
package com.lordefen.wk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.animation.CircleAngleAnimation;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.OrderConfig;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.database.OrderMemo;
import com.lordefen.wk.database.OrderMemoRepository;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.DateUtil;
import com.lordefen.wk.util2.DeviceInfo;
import com.lordefen.wk.util2.FormatUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.util2.OrderRules;
import com.lordefen.wk.util2.StringUtil;
import com.lordefen.wk.view.Circle;

import io.realm.Realm;
import io.realm.RealmQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CthActivity extends BaseActivity implements View.OnClickListener {
	private static Logger logger = LoggerFactory.getLogger(CthActivity.class);

	final String tag = CthActivity.class.getSimpleName();
	/**
	 * Base minutes for the six arrival-time buttons, in button order; onClick sends the same
	 * values as strings, and both the labels and the sent value may add a configured delay.
	 */
	private final int[] arrTimeMinutes = {3, 5, 7, 10, 15, 20};
	private final int defaultMinutes = 10;
	/**
	 * Opened in onCreate and closed in onDestroy; findOrder queries through it, so it is only
	 * usable between those two calls.
	 */
	private Realm realm = null;
	private TextView cthTimeText;
	private TextView dvryCountText;
	private ViewGroup contentLayout;
	private TextView saAddrTopText;
	private TextView eaAddrTopText;
	private TextView orderExText;
	private TextView distanceText;
	private TextView dvryDistanceText;
	private TextView amountText;
	private TextView dvryAmountText;
	private TextView orderNoText;
	private TextView saAddrText;
	private TextView eaAddrText;
	private RelativeLayout storeCallLayout;
	private RelativeLayout userCallLayout;
	private RelativeLayout userSmsLayout;
	private ImageView payTypeImage;
	private ImageButton closeButton;
	private Button pickupButton;
	private Button cancelButton;
	private ViewGroup pickupLayout;
	private Circle circle;
	private TextView timeText;
	private ImageButton saTelButton;
	private ImageButton cuTelButton;
	private Button[] arrTimeButtons;
	private LinearLayoutCompat readyTimeLayout;
	private LinearLayoutCompat cancelButtonLayout;
	private LinearLayoutCompat qfcCancelLayout;
	private Button qfcCancelButton;
	private LinearLayoutCompat saCallLayout;
	private LinearLayoutCompat eaCallLayout;
	private LinearLayoutCompat dvryCallLayout;
	private RelativeLayout saCallRow;
	private RelativeLayout saSmsRow;
	private RelativeLayout eaCallRow;
	private RelativeLayout eaSmsRow;
	private TextView saCallText;
	private TextView saSmsText;
	private TextView eaCallText;
	private TextView eaSmsText;
	private TextView cthTitleText;
	private LinearLayoutCompat chargeTypeLayout;
	private TextView chargeTypeText;
	private EditText myMemoEdit;
	private Button saveMemoButton;
	private Button stMessageButton;
	private Button brMessageButton;
	private LinearLayoutCompat dvryDistanceLayout;
	private LinearLayoutCompat distanceLayout;
	private ViewGroup dvryAmountLayout;

	/**
	 * Set by sendCancelNotice before its request goes out, so a second tap on the cancel button
	 * shows a toast instead of another dialog; only sendCancelNotice's exception path sets it back
	 * to false.
	 */
	boolean cancelRequested = false;
	/**
	 * Server-side order details; null until set outside onCreate, which is why onClick and
	 * updateOrderStatus check it or wrap its use in try/catch.
	 */
	OrderConfig orderInfo;
	String orderNo;
	/**
	 * Starts empty, so the first arrival-time request for any value is never blocked by the
	 * same-value check in changeArrivalTime.
	 */
	String selectedArrTime = "";
	/**
	 * Local Realm copy found in onCreate; loadOrderInfo and updateOrderStatus call its
	 * getOrderType to pick request codes.
	 */
	private DeliveryOrder order;


	/**
	 * Any failure to get the order number or the order ends the screen before any view is bound,
	 * so the rest of onCreate may assume a non-null order.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cth);

		this.realm = Realm.getDefaultInstance();

		try {
			// isEmpty2 is applied to both the string and the order object, so it serves as the
			// null/empty check for either.
			orderNo = getIntent().getStringExtra("ORDER_NO");
			if(CommonUtil.isEmpty2(orderNo)) {
				Toast.makeText(DeliveryApplication.getAppContext(), "주문번호가 없습니다.", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}

			order = findOrder(orderNo);
			if(CommonUtil.isEmpty2(order)) {
				Toast.makeText(DeliveryApplication.getAppContext(), "해당 주문을 찾을수 없습니다.", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
		} catch(Exception e) {
			e.printStackTrace();
			Toast.makeText(DeliveryApplication.getAppContext(), "해당 주문에 오류가 발생하였습니다.", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		orderNoText = findViewById(R.id.tv_order_no);

		contentLayout = findViewById(R.id.vg_content);
		// A tap on the content area ends the screen, as handled in the first branch of onClick.
		contentLayout.setOnClickListener(this);

		saAddrTopText = findViewById(R.id.tv_sa_addr_top);
		eaAddrTopText = findViewById(R.id.tv_ea_addr_top);
		orderExText = findViewById(R.id.tv_order_ex);
		distanceText = findViewById(R.id.tv_distance);
		dvryDistanceText = findViewById(R.id.tv_dvry_distance);
		amountText = findViewById(R.id.tv_amt);
		dvryAmountText = findViewById(R.id.tv_dvry_amt);
		saAddrText = findViewById(R.id.tv_sa_addr);
		eaAddrText = findViewById(R.id.tv_ea_addr);
		storeCallLayout = findViewById(R.id.rl_store_call);

		userCallLayout = findViewById(R.id.rl_user_call);
		userSmsLayout = findViewById(R.id.rl_user_sms);

		payTypeImage = findViewById(R.id.iv_pay_type);

		closeButton = findViewById(R.id.btn_close);
		closeButton.setOnClickListener(this);

		cthTimeText = findViewById(R.id.tv_cth_time);
		pickupButton = findViewById(R.id.btn_pickup);
		pickupButton.setOnClickListener(this);
		cancelButton = findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		pickupLayout = findViewById(R.id.vg_pickup);
		pickupLayout.setOnClickListener(this);

		circle = findViewById(R.id.btn_circle);

		timeText = findViewById(R.id.tv_time);

		saTelButton = findViewById(R.id.btn_sa_tel);
		cuTelButton = findViewById(R.id.btn_cu_tel);

		// The six buttons are filled in the same order as arrTimeMinutes, so index i of both
		// describes the same button.
		arrTimeButtons = new Button[6];
		arrTimeButtons[0] = findViewById(R.id.btn_arr_time1);
		arrTimeButtons[0].setOnClickListener(this);
		arrTimeButtons[1] = findViewById(R.id.btn_arr_time2);
		arrTimeButtons[1].setOnClickListener(this);
		arrTimeButtons[2] = findViewById(R.id.btn_arr_time3);
		arrTimeButtons[2].setOnClickListener(this);
		arrTimeButtons[3] = findViewById(R.id.btn_arr_time4);
		arrTimeButtons[3].setOnClickListener(this);
		arrTimeButtons[4] = findViewById(R.id.btn_arr_time5);
		arrTimeButtons[4].setOnClickListener(this);
		arrTimeButtons[5] = findViewById(R.id.btn_arr_time6);
		arrTimeButtons[5].setOnClickListener(this);

		readyTimeLayout = findViewById(R.id.ll_ready_time);
		cancelButtonLayout = findViewById(R.id.ll_btn_cancel);
		qfcCancelLayout = findViewById(R.id.ll_btn_qfc_cancel);
		qfcCancelButton = findViewById(R.id.btn_qfc_cancel);
		qfcCancelButton.setOnClickListener(this);

		saCallLayout = findViewById(R.id.ll_sa_call);
		saCallRow = findViewById(R.id.rl_sa_call);
		saCallRow.setOnClickListener(this);
		saSmsRow = findViewById(R.id.rl_sa_sms);
		saSmsRow.setOnClickListener(this);

		eaCallLayout = findViewById(R.id.ll_ea_call);
		eaCallRow = findViewById(R.id.rl_ea_call);
		eaCallRow.setOnClickListener(this);
		eaSmsRow = findViewById(R.id.rl_ea_sms);
		eaSmsRow.setOnClickListener(this);

		dvryCallLayout = findViewById(R.id.ll_dvry_call);

		saCallText = findViewById(R.id.tv_sa_call);
		saSmsText = findViewById(R.id.tv_sa_sms);
		eaCallText = findViewById(R.id.tv_ea_call);
		eaSmsText = findViewById(R.id.tv_ea_sms);
		cthTitleText = findViewById(R.id.tv_cth_title);

		// Must run after arrTimeButtons is filled above, since it writes a label on each of the
		// six buttons.
		setArrTimeLabels();		// 도착시간 라벨 설정

		dvryAmountLayout = findViewById(R.id.vg_dvry_amt);
		stMessageButton = findViewById(R.id.btn_st_message);
		stMessageButton.setOnClickListener(this);
		brMessageButton = findViewById(R.id.btn_br_message);
		brMessageButton.setOnClickListener(this);
		chargeTypeLayout = findViewById(R.id.ll_charge_type);
		chargeTypeText = findViewById(R.id.tv_charge_type);
		myMemoEdit = findViewById(R.id.et_my_memo);
		saveMemoButton = findViewById(R.id.btn_save_my_memo);
		saveMemoButton.setOnClickListener(this);
		dvryCountText = findViewById(R.id.tv_dvry_cnt);
		distanceLayout = findViewById(R.id.ll_distance);
		dvryDistanceLayout = findViewById(R.id.ll_dvry_distance);

		// Called last, once every view is bound and order is known to be non-null, because it
		// reads order's type for the request code.
		loadOrderInfo();
	}


	/**
	 * Each label is base minutes plus DVRY_DELAY_TIME when ADD_DELAY_TIME_YN is true, else base
	 * minutes alone; the delay defaults to 0, so a missing setting shows the bare values.
	 */
	private void setArrTimeLabels() {	// 도착시간 라벨 설정
		for(int i = 0; i < arrTimeButtons.length; i++) {
			int TotalTime;
			PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

			int DVRY_DELAY_TIME = pref.getInt("DVRY_DELAY_TIME", 0);
			// Example: delay 5 with the flag on gives the fourth button 10 + 5, labelled "15분";
			// with the flag off it shows "10분".
			if(pref.getBoolean("ADD_DELAY_TIME_YN", false))
				TotalTime = arrTimeMinutes[i] + DVRY_DELAY_TIME;
			else
				TotalTime = arrTimeMinutes[i];

			arrTimeButtons[i].setText(TotalTime + "분");
		}
	}


	/**
	 * 주문번호로 주문조회
	 */
	public synchronized DeliveryOrder findOrder(String ordNo) {
		// Returns the first DeliveryOrder whose ORD_NO equals the given number, or null when none
		// matches, which callers test with isEmpty2.
		RealmQuery<DeliveryOrder> query = this.realm.where(DeliveryOrder.class)
				.equalTo("ORD_NO", ordNo)
				;
		return query.findFirst();
	}


	/**
	 * Time must be non-null because equals is called on it; an empty string shows the placeholder
	 * 00:00 in the same bracketed format.
	 */
	final void showArrivalTime(String Time) {
		if(!Time.equals("")) {
			cthTimeText.setText("( " + getResources().getString(R.string.order_pop_wk_arr_time_title) + " " + Time + " )");
		} else {
			cthTimeText.setText("( " + getResources().getString(R.string.order_pop_wk_arr_time_title) + " 00:00 )");
		}
	}


	/**
	 * 주문 정보 불러오기
	 */
	private void loadOrderInfo() {
		// Also rejects the literal text "null", which can come from concatenating or storing a
		// null value.
		if(CommonUtil.isEmpty2(orderNo) || orderNo.equals("null")) {
			Toast.makeText(DeliveryApplication.getAppContext(), "주문번호가 없습니다.", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// Progress is shown before the request; this method does not dismiss it, and onDestroy
		// does call dismissProgress.
		showProgress();

		PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

		// Fields are joined with U+2502, and each field, the last one included, is followed by the
		// separator; the field order here is what the request body carries.
		StringBuilder sbVal = new StringBuilder();
		sbVal.append(orderNo + "\u2502");							// 주문번호
		sbVal.append(pref.getString("WK_CODE", "") + "\u2502");        // 배송원코드
		sbVal.append(pref.getString("USER_LAT", "") + "\u2502");    // LATITUDE
		sbVal.append(pref.getString("USER_LON", "") + "\u2502");    // LONGITUDE
		sbVal.append("A\u2502");
		sbVal.append(pref.getString("WK_ID", "") + "\u2502"); 						// WK_ID
		sbVal.append("W\u2502"); 			// body 호출일 때 항상 W 세팅

		// A counter-based call sequence with the "AWK1" prefix; the same value is put into the
		// request and passed to sendRequest alongside the listener.
		String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
		// The request code depends on the local order's type, which is why order must be non-null
		// here.
		String ReqCode = OrderRules.getCreateReqCode(order.getOrderType());
		String param = GsonUtil.getInstance().buildRequest("AWK1", ReqCode, sbVal.toString(), CallSeq);

		logger.info("[" + tag + " ORDER INFO] " + sbVal.toString());
		TcpManager.getInstance().sendRequest(CallSeq, param, new CthErrorTcpListener(this));	// 인스턴스사용
	}


	/**
	 * 화면 그리기
	 */
	final void showOrderInfo() {
		/** 주문번호 6자리 %06d */
		orderNoText.setText("(" + StringUtil.padLeft(orderInfo.value1, 6, '0') + ")");

		/** 결제 정보 아이콘 */
		if(orderInfo.value44.equals("1")) {    // 외상
			// value44 is checked first, so "1" shows the credit icon whatever value9 holds; it
			// must be non-null since equals is called on it. The order label above left-pads with
			// zeros to six digits, so "123" shows "(000123)".
			payTypeImage.setImageResource(R.drawable.icn_popup_credit);
		} else {
			// For value9 "1" or "3" the icon follows value10; for "2" it is the paid icon; for
			// null or any other value9 the image set in the layout is left as is.
			String payType = orderInfo.value9;
			if(payType != null) {
				switch(payType) {
					case "3":
					case "1": {
						String payDetail = orderInfo.value10;
						// With value10 null no icon is set; "1002" shows the unpaid card icon and
						// every other code shows cash.
						if(payDetail != null) {
							switch(payDetail) {		// 1001: 현금, 1002: 카드
								case "1001":
									payTypeImage.setImageResource(R.drawable.icn_popup_cash);
									break;
								case "1002":
									payTypeImage.setImageResource(R.drawable.icn_popup_card_unpaid);
									break;
								default:        // 그 외는 현금으로 처리
									payTypeImage.setImageResource(R.drawable.icn_popup_cash);
							}
						}
						break;
					}
					case "2":
						payTypeImage.setImageResource(R.drawable.icn_popup_payed);
						break;
				}
			}
		}

		// 거리표시 옵션
		if(PrefsHelper.getInstance().getString("WK_DISTANCE_VIEW_YN", "Y").equals("Y")) {
			// The distance option comes from PrefsHelper, a different helper from the
			// PreferenceHelper used elsewhere in this class, and defaults to "Y".
			distanceText.setText(orderInfo.value3);
			dvryDistanceText.setText(orderInfo.value4);
		} else {
			// INVISIBLE rather than GONE keeps the space of both rows in the layout.
			distanceLayout.setVisibility(View.INVISIBLE);
			dvryDistanceLayout.setVisibility(View.INVISIBLE);
		}

		amountText.setText(FormatUtil.formatNumber(orderInfo.value11));

		// Delivery amount is value12 plus value13; "3000" and "500" show 3500. If either parse
		// fails the sum is never assigned, so the screen shows 0.
		long DVRV_AMT = 0;
		try {
			DVRV_AMT = Long.parseLong(orderInfo.value12) + Long.parseLong(orderInfo.value13);
		} catch(Exception e) {
			e.printStackTrace();
		}
		dvryAmountText.setText(FormatUtil.formatNumber("" + DVRV_AMT));

		// The circle animation is built with the circle view and 360, and runs for 10,000 ms.
		CircleAngleAnimation animation = new CircleAngleAnimation(circle, 360);
		animation.setDuration(10 * 1000);
		circle.startAnimation(animation);

		// For cancel-type orders the screen swaps to separate caller and passenger contact rows,
		// hides the arrival-time buttons and shows the other cancel button; the booked time goes
		// into the time text in place of an arrival time.
		if(OrderRules.isCancelOrderType(orderInfo.value41)) {
			dvryCallLayout.setVisibility(View.GONE);

			saCallLayout.setVisibility(View.VISIBLE);
			eaCallLayout.setVisibility(View.VISIBLE);

			readyTimeLayout.setVisibility(View.GONE);

			cancelButtonLayout.setVisibility(View.GONE);
			qfcCancelLayout.setVisibility(View.VISIBLE);

			// 예약시간 표시
			cthTimeText.setText(DateUtil.reformatDate(order.getCthDate(), "yyyy-MM-dd HH:mm"));

			/** 주소정보 포멧팅 */
			saAddrTopText.setText(OrderRules.formatSaAddress(orderInfo.value32, orderInfo.value33, orderInfo.value34, orderInfo.value35,
					orderInfo.value36, orderInfo.value37, orderInfo.value38, orderInfo.value39, orderInfo.value40));

			/** 탑승예약 텍스트 변경 */
			if(orderInfo.value41.equals("1005")) {
				// Only type "1005" relabels the contact rows and the title; other cancel types
				// keep the layout's texts.
				saCallText.setText("예약자 전화");
				saSmsText.setText("예약자 문자");
				eaCallText.setText("탑승자 전화");
				eaSmsText.setText("탑승자 문자");

				cthTitleText.setText("예약시간: ");
			}

			/** 결제 정보 텍스트 */
			String chargeTypeCheck = OrderRules.getPaymentLabel(orderInfo.value9, orderInfo.value10, orderInfo.value44);
			// The payment label row is made visible only when a label comes back; otherwise it
			// keeps the visibility set in the layout.
			if(!CommonUtil.isEmpty2(chargeTypeCheck)) {
				chargeTypeLayout.setVisibility(View.VISIBLE);
				chargeTypeText.setText(chargeTypeCheck);
			}
		} else {
			// 도착예정시간
			showArrivalTime(orderInfo.value19);

			// A setting of 0 adds value18 on a second line under the start address; the default 1
			// shows the address alone.
			if(PrefsHelper.getInstance().getInt("SA_ADDR_YN", 1) == 0)
				saAddrTopText.setText(orderInfo.value5 + "\n" + orderInfo.value18);
			else
				saAddrTopText.setText(orderInfo.value5);    // 출발지 주소
		}

		// Set for both branches above, unlike the start address, which each branch sets its own
		// way.
		eaAddrTopText.setText(orderInfo.value7);    // 도착지 주소

		/** 주문 메모 */
		orderExText.setText(orderInfo.value26);

		// The store row's listener is attached only here, so tapping it before showOrderInfo runs
		// does nothing.
		storeCallLayout.setOnClickListener(this);                // 거래처 전화

		// 고객 전화버튼 동작로직
		if(StringUtil.hasValue(orderInfo.value27)) {
			// 고객전화 있음
			cuTelButton.setVisibility(View.VISIBLE);
			// The number travels in each view's tag, so the listeners read it from the tapped view
			// rather than from orderInfo.
			cuTelButton.setTag(orderInfo.value27);
			cuTelButton.setOnClickListener(new CthTagClickListener(this));

			// 고객 전화/문자 표시
			userCallLayout.setTag(orderInfo.value27);
			userCallLayout.setOnClickListener(new CthTagClickListenerAlt(this));

			userSmsLayout.setTag(orderInfo.value27);
			userSmsLayout.setOnClickListener(new CthMenuClickListener(this));
		} else if(StringUtil.hasValue(orderInfo.value8)) {
			// 주문전화만 있음
			userCallLayout.setTag(orderInfo.value8);
			// When only value8 exists, cuTelButton is not touched, so it keeps the visibility it
			// had from the layout.
			userCallLayout.setOnClickListener(new CthTagClickListener2(this));

			userSmsLayout.setTag(orderInfo.value8);
			userSmsLayout.setOnClickListener(new CthTagLongClickListener(this));
		} else {
			// 전화번호 없을 시 버튼 숨김
			cuTelButton.setVisibility(View.GONE);
			// With no number, the user call and SMS rows are given no listener here.
			cuTelButton.setTag("");
			cuTelButton.setOnClickListener(null);
		}

		// Delivery pay shows only when DVRY_PAY_VIEW_YN is "Y"; the default "N" hides it while
		// keeping its space.
		PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
		String DVRY_PAY_VIEW_YN = pref.getString("DVRY_PAY_VIEW_YN", "N");    // 배송료 표시


		if(DVRY_PAY_VIEW_YN.equals("Y"))
			dvryAmountLayout.setVisibility(View.VISIBLE);
		else
			dvryAmountLayout.setVisibility(View.INVISIBLE);


		// 나의 메모 처리
		loadMyMemo(orderInfo.value0);

		// value46 empty or "1" hides the count; "2" shows "3"; any other value shows "5+".
		if(!CommonUtil.isEmpty2(orderInfo.value46)) {
			if(orderInfo.value46.equals("1")) {
				dvryCountText.setVisibility(View.GONE);
			} else if(orderInfo.value46.equals("2")) {
				dvryCountText.setVisibility(View.VISIBLE);
				dvryCountText.setText("3");
			} else {
				dvryCountText.setVisibility(View.VISIBLE);
				dvryCountText.setText("5+");
			}
		} else {
			dvryCountText.setVisibility(View.GONE);
		}
	}


	// 나의 메모 처리
	private void loadMyMemo(String ORD_NO) {
		// Any error while reading the memo is swallowed, leaving the field as it was.
		try {
			OrderMemo wkMyMemo = OrderMemoRepository.getInstance()
					.findMemo(ORD_NO);

			// No stored memo leaves the edit field empty or as the user left it.
			if(wkMyMemo != null) {
				myMemoEdit.setText(wkMyMemo.getMyMemo());
			}
		} catch(Exception e) {

		}
	}


	@Override
	public void onDestroy() {
		dismissProgress();

		// Realm is opened in onCreate and closed here. dismissProgress runs first, while Realm is
		// still open.
		if(this.realm != null) this.realm.close();
		super.onDestroy();
	}


	/**
	 * Dispatch is by view id; each branch below handles one view or one group of them.
	 */
	@Override
	public void onClick(View view) {
		// Covers taps on the content area, which onCreate registered for exactly this.
		if(view.getId() == R.id.vg_content) {
			finish();
		} else if(view.getId() == R.id.vg_pickup || view.getId() == R.id.btn_pickup) {
			// 중복 클릭으로 인한 크래쉬 대처
			if(!isFinishing())
				requestPickup();
		} else if(view.getId() == R.id.btn_close) {    // 닫기
			// 중복 클릭으로 인한 크래쉬 대처
			if(!isFinishing())
				finish();
		} /** 도착시간 */
		else if(view.getId() == R.id.btn_arr_time1) {
			// The arrival buttons send base minutes only; changeArrivalTime adds the configured
			// delay, matching what setArrTimeLabels shows.
			changeArrivalTime("3");        // 3분
		} else if(view.getId() == R.id.btn_arr_time2) {
			changeArrivalTime("5");        // 5분
		} else if(view.getId() == R.id.btn_arr_time3) {
			changeArrivalTime("7");        // 7분
		} else if(view.getId() == R.id.btn_arr_time4) {
			changeArrivalTime("10");    // 10분
		} else if(view.getId() == R.id.btn_arr_time5) {
			changeArrivalTime("15");    // 15분
		} else if(view.getId() == R.id.btn_arr_time6) {
			changeArrivalTime("20");    // 20분
		} else if(view.getId() == R.id.btn_cancel) { // 배차 취소 요청
			// Once sendCancelNotice has set cancelRequested, this toast replaces the confirmation
			// dialog.
			if(cancelRequested == true) {
				Toast.makeText(DeliveryApplication.getAppContext(), "이미 배차취소 요청을 하였습니다.", Toast.LENGTH_SHORT).show();
			} else {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage(R.string.cth_cancel_msg);

				// The positive button gets a listener object handed this activity; the negative
				// button gets a separate one.
				dialog.setPositiveButton(R.string.ord_cth_cancel_btn, new CthDialogListener(this));

				dialog.setNegativeButton(R.string.more_menu_cancel, new CthNoopClickListener(this));
				dialog.show();
			}
		} else if(view.getId() == R.id.btn_st_message) {    // Dialog 리스트 나오게 하기
			// Items come from a string array resource, and the same array is passed to the
			// listener so it can look up the chosen text by index.
			String[] stMessageValues = getResources().getStringArray(R.array.st_message_content);

			AlertDialog.Builder Dialog1 = new AlertDialog.Builder(this);
			Dialog1.setItems(stMessageValues, new CthChoiceClickListener(this, stMessageValues));

			// create() is called before show() so the list view exists and its divider can be set
			// to a black 1-pixel line.
			AlertDialog alertDialogObject = Dialog1.create();
			ListView listView = alertDialogObject.getListView();
			listView.setDivider(new ColorDrawable(Color.BLACK));
			listView.setDividerHeight(1);
			alertDialogObject.show();
		} else if(view.getId() == R.id.btn_br_message) {    // Dialog 리스트 나오게 하기
			String[] brMessageValues = getResources().getStringArray(R.array.br_message_content);

			AlertDialog.Builder Dialog1 = new AlertDialog.Builder(this);
			Dialog1.setItems(brMessageValues, new CthChoiceListener(this, brMessageValues));

			AlertDialog alertDialogObject = Dialog1.create();
			ListView listView = alertDialogObject.getListView();
			listView.setDivider(new ColorDrawable(Color.BLACK));
			listView.setDividerHeight(1);
			alertDialogObject.show();
		} else if(view.getId() == R.id.btn_qfc_cancel) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage(R.string.cth_qfc_cancel_msg);

			dialog.setPositiveButton(R.string.ord_cth_qfc_cancel, new CthConfirmListener(this));
			dialog.setNegativeButton(R.string.more_menu_cancel, new CthNoopListener(this));
			dialog.show();
		} else if(view.getId() == R.id.rl_sa_call) {    // 예약자 전화
			// orderInfo may still be null before the order details arrive; the try/catch turns
			// that into a logged error instead of a crash.
			try {
				dialPhone(orderInfo.value42);
			} catch(Exception e) {
				Logger2.errorWithThrowable(tag, e);
			}
		} else if(view.getId() == R.id.rl_sa_sms) {        // 예약자 문자
			try {
				sendSms(orderInfo.value42);
			} catch(Exception e) {
				Logger2.errorWithThrowable(tag, e);
			}
		} else if(view.getId() == R.id.rl_ea_call) {    // 탑승자 전화
			try {
				dialPhone(orderInfo.value43);
			} catch(Exception e) {
				Logger2.errorWithThrowable(tag, e);
			}
		} else if(view.getId() == R.id.rl_ea_sms) {        // 탑승자 문자
			try {
				sendSms(orderInfo.value43);
			} catch(Exception e) {
				Logger2.errorWithThrowable(tag, e);
			}
		} else if(view.getId() == R.id.btn_save_my_memo) {    // 나의 메모 저장
			// An empty memo is rejected before the orderInfo check, so the user is told to type
			// first.
			String sMyMemo = myMemoEdit.getText().toString();
			if(CommonUtil.isEmpty2(sMyMemo)) {
				Toast.makeText(DeliveryApplication.getAppContext(), "메모를 입력해주세요.", Toast.LENGTH_SHORT).show();
				myMemoEdit.requestFocus();
				return;
			}
			if(orderInfo == null) {
				Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
				return;
			}
			// Saved under orderInfo.value0; the two callbacks toast success or failure.
			OrderMemoRepository.getInstance()
					.saveMemo(orderInfo.value0, sMyMemo,
							() -> Toast.makeText(DeliveryApplication.getAppContext(), "메모 저장 완료", Toast.LENGTH_SHORT).show(),
							error -> Toast.makeText(DeliveryApplication.getAppContext(), "메모 저장 실패", Toast.LENGTH_SHORT).show()
					);
		} else if(view.getId() == R.id.rl_store_call) {    // 거래처 전화
			// Any exception while building the phone-type dialog is swallowed, so a tap can do
			// nothing.
			try {
				String[] stTelTypeValues = getResources().getStringArray(R.array.st_tel_type);

				AlertDialog.Builder Dialog1 = new AlertDialog.Builder(this);
				Dialog1.setItems(stTelTypeValues, new CthAccountListener(this));

				AlertDialog alertDialogObject = Dialog1.create();
				ListView listView = alertDialogObject.getListView();
				listView.setDivider(new ColorDrawable(Color.BLACK));
				listView.setDividerHeight(1);
				alertDialogObject.show();
			} catch(Exception e) {
			}
		}
	}


	/**
	 * 메시지 보내기
	 */
	void sendGroupMessage(String message, String grpType) {
		// Any exception logs and dismisses the progress shown at the start.
		try {
			showProgress();

			PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

			StringBuilder sbVal = new StringBuilder();

			// Re-reads the order from Realm rather than using the field. If it is no longer found,
			// no message is sent and the progress is dismissed.
			DeliveryOrder order = findOrder(orderNo);
			if(!CommonUtil.isEmpty2(order)) {
				// Request body fields in sent order: three fixed codes, subject, body, two zeros,
				// optional callback phone, two empty fields, "W", rider code, rider id, device id,
				// "A", group type, target code, then three empty fields.
				sbVal.append("1\u2502");
				sbVal.append("3\u2502");
				sbVal.append("4001\u2502");
				sbVal.append(message + "\u2502"); // SUBJECT
				sbVal.append(message + "\n주문번호:[" + order.getOrdNo() + "]\n배송원이름:[" + pref.getString("WK_NAME", "") + "]" + "\u2502"); // BODY
				sbVal.append("0\u2502");
				sbVal.append("0\u2502");
				// Only the exact text "전화주세요." adds WK_TEL; any other message leaves that field
				// empty but still keeps its separator.
				if(message.equals("전화주세요.")) {    // 전화 요청 메시지에는 배송원 전화번호를 함께 보낸다
					sbVal.append(pref.getString("WK_TEL", "") + "\u2502");
				} else {
					sbVal.append("\u2502");
				}
				sbVal.append("\u2502");
				sbVal.append("\u2502");
				sbVal.append("W\u2502");
				sbVal.append(pref.getString("WK_CODE", "") + "\u2502");
				sbVal.append(pref.getString("WK_ID", "") + "\u2502");
				sbVal.append(DeviceInfo.getDeviceId() + "\u2502");
				sbVal.append("A\u2502");
				sbVal.append(grpType + "\u2502");
				// Group type "5" targets the branch code from preferences; every other type
				// targets the order's SaAddr5.
				if(grpType.equals("5"))
					sbVal.append(pref.getString("BR_CODE", "") + "\u2502");    // 지사코드
				else
					sbVal.append(order.getSaAddr5() + "\u2502");
				sbVal.append("\u2502");
				sbVal.append("\u2502");
				sbVal.append("\u2502");

				// Uses the "MSG2" prefix with the shared counter, so message and order requests
				// draw sequence numbers from one sequence.
				String CallSeq = "MSG2" + AppUtils.incrementTcpCount();
				String param = GsonUtil.getInstance().buildRequest("MSG2", "MG00_03_V01", sbVal.toString(), CallSeq);

				TcpManager.getInstance().sendRequest(CallSeq, param, new CthListener(this));    // 인스턴스사용
			} else {
				dismissProgress();
			}
		} catch(Exception e) {
			Logger2.errorWithThrowable(tag, e);    // 로그
			dismissProgress();
		}
	}


	/**
	 * Requires orderInfo; if it is null the NullPointerException is caught below, which dismisses
	 * progress and clears the flag.
	 */
	final void sendCancelNotice() {
		try {
			// Set before sending so repeat taps are blocked while the request is in flight.
			cancelRequested = true;

			showProgress();

			PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

			// Five fields, each followed by U+2502: order number, branch code, rider code, rider
			// id, device id.
			String s1 = orderInfo.value0 + "\u2502";                        // 주문번호
			String s2 = pref.getString("BR_CODE", "") + "\u2502";    // 지사코드
			String s3 = pref.getString("WK_CODE", "") + "\u2502";    // 배송원 코드
			String s4 = pref.getString("WK_ID", "") + "\u2502";        // WK_ID
			String s5 = DeviceInfo.getDeviceId() + "\u2502";                // 기기고유번호
			String CallSeq = "MSG2" + AppUtils.incrementTcpCount();

			String param = GsonUtil.getInstance().buildRequest("MSG2", "MG00_04_V01", s1 + s2 + s3 + s4 + s5, CallSeq);

			TcpManager.getInstance().sendRequest(CallSeq, param, new CthCancelListener(this));    // 인스턴스사용
		} catch(Exception e) {
			Logger2.errorWithThrowable(tag, e);
			dismissProgress();
			// Clearing the flag lets the user retry after a failure to send.
			cancelRequested = false;
		}
	}


	// 차량출발안내
	private void requestPickup() {
		// requestPickup passes the status code 3003 on to updateOrderStatus.
		if(order == null) return;
		updateOrderStatus("3003");
	}


	/**
	 * 출발알림
	 */
	final void updateOrderStatus(String ordStatus) {
		// Without orderInfo no status can be sent, so the details are requested again and the user
		// must tap once more after they arrive.
		if(order == null) return;

		if(orderInfo == null) {
			Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
			loadOrderInfo(); // CTH 팝업 정보 조회하는 동작
			return;
		}

		try {
			showProgress();

			PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

			String s1 = orderInfo.value0 + "\u2502";                        // 주문번호
			String s2 = pref.getString("WK_ID", "") + "\u2502";        // WK_ID
			String s3 = orderInfo.value24 + "\u2502";
			String s4 = ordStatus + "\u2502";                                // 주문상태코드
			String s5 = pref.getString("WK_CODE", "") + "\u2502";    // 배송원 코드

			String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
			String ReqCode = OrderRules.getCloseReqCode(order.getOrderType());
			String param = GsonUtil.getInstance().buildRequest("AWK1", ReqCode, s1 + s2 + "W\u2502" + s3 + s4 + "\u2502\u2502" + s5, CallSeq);

			// The status code is handed to the listener together with this activity.
			TcpManager.getInstance().sendRequest(CallSeq, param, new CthTcpResponseListener(this, ordStatus));
		} catch(Exception e) {
			Logger2.errorWithThrowable(tag, e);
			dismissProgress();
			Toast.makeText(DeliveryApplication.getAppContext(), "출발 실패 했습니다.", Toast.LENGTH_SHORT).show();
		}
	}


	// 전화 걸기 이벤트
	final void dialPhone(String telNum) {
		// ACTION_DIAL opens the dialer with the number filled in and does not place the call; any
		// failure, such as no app to handle the intent, shows the same no-number toast.
		try {
			if(!CommonUtil.isEmpty2(telNum)) {
				Uri callUri = Uri.parse("tel:" + telNum);
				Intent intent = new Intent(Intent.ACTION_DIAL, callUri);
				startActivity(intent);
			} else {
				Toast.makeText(DeliveryApplication.getAppContext(), "전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
			}
		} catch(Exception e) {
			Logger2.errorWithThrowable(tag, e);
			Toast.makeText(DeliveryApplication.getAppContext(), "전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
		}
	}


	// 문자 걸기 이벤트
	final void sendSms(String telNum) {
		try {
			if(!CommonUtil.isEmpty2(telNum)) {
				Uri smsUri = Uri.parse("smsto:" + telNum);
				// The smsto: URI carries the number to a messaging app; errors are handled as in
				// dialPhone.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(smsUri);
				startActivity(intent);
			} else {
				Toast.makeText(DeliveryApplication.getAppContext(), "전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
			}
		} catch(Exception e) {
			Logger2.errorWithThrowable(tag, e);
			Toast.makeText(DeliveryApplication.getAppContext(), "전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Maps the requested minutes onto 5-minute steps: 3→5, 5→10, 7→15, 10→20, 15→25, 20→30,
	 * anything else→10. arrTime must be non-null.
	 */
	final void highlightArrTimeButton(String arrTime) {
		// 요청시간에 해당하는 6개 버튼 중 하나를 구분 표시

		// 3:5분, 5:10분, 7:15분, 10:20분, 15:25분, 20:30분
		int time = StringUtil.parseInt(
				arrTime.equals("3") ? "5" :
						arrTime.equals("5") ? "10" : arrTime.equals("7") ? "15" : arrTime.equals("10") ? "20" :
								arrTime.equals("15") ? "25" : arrTime.equals("20") ? "30" : "10");

		for(int i = 0; i < arrTimeButtons.length; i++) {
			// Button i is highlighted when (i+1)*5 equals the step, so "3" picks button 0, "20"
			// picks button 5, and an unknown value picks button 1; all others get the dark
			// background.
			if((i + 1) * 5 == time) {
				arrTimeButtons[i].setBackgroundResource(R.drawable.btn_black_selector);
			} else {
				arrTimeButtons[i].setBackgroundResource(R.drawable.btn_dark_selector);
			}
		}
	}

	/**
	 * 도착시간 변경
	 */
	private void changeArrivalTime(String arrTime) {
		// A repeat of the current value is rejected before any request.
		if(selectedArrTime.equals(arrTime)) {
			Toast.makeText(DeliveryApplication.getAppContext(), "변경된 도착시간입니다.", Toast.LENGTH_SHORT).show();
			return;
		}

		// Checks the order's own number rather than orderInfo, so this works before the order
		// details arrive.
		if(CommonUtil.isEmpty2(order.getOrdNo())) {
			Toast.makeText(DeliveryApplication.getAppContext(), "주문정보가 없습니다.", Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			// Only type "A1" may change arrival time; if reading the type throws, the error is
			// logged and the request still goes out.
			if(!order.getOrderType().equals("A1")) {
				Toast.makeText(DeliveryApplication.getAppContext(), "도착시간을 변경할 수 없는 주문입니다.", Toast.LENGTH_SHORT).show();
				return;
			}
		} catch(Exception e) {
			Logger2.errorWithThrowable(tag, e);
		}


		showProgress();

		PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

		StringBuilder sbVal = new StringBuilder();
		sbVal.append(order.getOrdNo() + "\u2502");
		sbVal.append(pref.getString("WK_ID", "") + "\u2502");
		sbVal.append("W\u2502");
		sbVal.append(pref.getString("WK_CODE", "") + "\u2502");

		// With the delay flag on, the sent minutes include DVRY_DELAY_TIME; "7" with a delay of 3
		// sends 10, matching the "10분" label.
		if(pref.getBoolean("ADD_DELAY_TIME_YN", false)) {
			int DVRY_DELAY_TIME = pref.getInt("DVRY_DELAY_TIME", 0);
			int TotalTime = Integer.parseInt(arrTime) + DVRY_DELAY_TIME;
			sbVal.append(TotalTime + "\u2502");
		} else
			sbVal.append(arrTime + "\u2502");


		String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
		String param = GsonUtil.getInstance().buildRequest("AWK1", "OD01_05_V01", sbVal.toString(), CallSeq);

		// The listener gets the base minutes, not the total with delay, along with the preference
		// helper.
		TcpManager.getInstance().sendRequest(CallSeq, param, new CthDeliveryTcpListener(this, arrTime, pref));
	}

}
