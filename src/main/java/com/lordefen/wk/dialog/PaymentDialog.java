/*
 * Runs the payment screen for one order. onCreate opens Realm, loads the stored order named by the
 * ORDER_NO extra and asks the server for the order's details with requestOrderInfo, and
 * bindOrderView then fills the views from orderInfo. Taps go through onClick, which either reports
 * a status change with requestPayment or, for the card method, uses choosePaymentVan to pick one
 * of several external card apps and launch it. Results come back through onActivityResult,
 * onNewIntent or reply listeners, are stored locally by saveVanResult and reported by
 * reportVanApproval. Every server call sends fields that each end with │ (U+2502), wrapped by
 * GsonUtil.buildRequest with an id from AppUtils.incrementTcpCount. payAmount, dvryAmount,
 * payMethod, payState, orderInfo and selectedVan are shared state that each step reads and
 * rewrites.
 */
package com.lordefen.wk.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.activity.AddressSearchDaumActivity;
import com.lordefen.wk.activity.OrderRemittancePayActivity;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.NoticeInfo;
import com.lordefen.wk.data.OrderConfig;
import com.lordefen.wk.data.PaymentRequest;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.database.OrderListRepository;
import com.lordefen.wk.database.OrderMemo;
import com.lordefen.wk.database.OrderMemoRepository;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util.SoundPlayer;
import com.lordefen.wk.util2.AppInstallPrompt;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.DateUtil;
import com.lordefen.wk.util2.DeviceInfo;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.util2.OrderRules;
import com.lordefen.wk.util2.StringUtil;
import com.sdsmdg.tastytoast.TastyToast;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs as an Activity with a transparent window, so it looks like a dialog. It implements
 * View.OnClickListener so that one onClick handles most buttons; a few rows get separate listener
 * objects that are handed this instance.
 */
public class PaymentDialog extends BaseActivity implements View.OnClickListener {
	private static Logger LOG = LoggerFactory.getLogger(PaymentDialog.class);

	final String logTag = PaymentDialog.class.getSimpleName();
	/**
	 * launchKiccApp passes the literal 0 to startActivityForResult rather than this constant, so
	 * the two must stay equal for that app's result to reach the matching branch of
	 * onActivityResult.
	 */
	private final int REQ_KICC_PAYMENT = 0;
	private final int REQ_KICC_RETRY = 1;
	private final int REQ_BLUE_CHECK = 3;
	private final int REQ_RESERVED = 4;
	private final int REQ_ADDRESS_SEARCH = 101;
	private final int REQ_EASY_PAY = 200;
	/**
	 * onClick rejects any amount equal to or above this value: 5000000 is refused and 4999999
	 * passes. It is far below Integer.MAX_VALUE, so the int cast in launchKismobile stays in range
	 * for amounts that passed this check.
	 */
	private final int MAX_PAY_AMOUNT = 5000000;

	/**
	 * Read from the ORDER_NO intent extra in onCreate; it is the key for the Realm lookup and the
	 * first field of the order-info request.
	 */
	String orderNo;
	private TextView orderNoText;
	private TextView saAddrText;
	private TextView eaAddrText;
	private TextView distanceText;
	private TextView dvryDistanceText;
	private LinearLayoutCompat distanceLayout;
	private LinearLayoutCompat dvryDistanceLayout;
	private TextView orderExText;
	
	private RelativeLayout storeCallLayout;
	private RelativeLayout userCallLayout;
	private RelativeLayout userSmsLayout;
	
	/**
	 * SoundPlayer singleton taken in onCreate; releaseSession stops all its sounds when the screen
	 * is destroyed.
	 */
	private SoundPlayer sessionHelper;
	
	private ViewGroup contentGroup;
	private ViewGroup typeOneGroup;
	private ViewGroup cardGroup;
	private ViewGroup cashGroup;
	private ViewGroup payedGroup;
	
	private ViewGroup typeTwoGroup;
	private EditText amountEdit;
	private EditText dvryAmtEdit;
	private Button paymentButton;
	private Button easyPayButton;
	private EditText addrEdit1;
	private EditText addrEdit2;
	private EditText memoEdit;
	private Button saveMemoButton;
	
	private Button addrUpdateButton;
	private ImageButton addrSearchButton;
	
	private Button rePaymentButton;
	private Button addFunButton;
	private Button remPayButton;
	private TextView dvryCountText;
	private LinearLayoutCompat addButtonsLayout;
	
	private Button stMessageButton;
	private Button brMessageButton;
	
	private ViewGroup authGroup;
	private ImageView payTypeImage;
	private EditText pinEdit;
	/**
	 * Created in onCreate on the main thread; onNewIntent uses it to post the receipt runnable
	 * with a delay.
	 */
	private Handler uiHandler;
	private ViewGroup dvryAmtGroup;
	
	LinearLayoutCompat dvryAmtLayout;
	private Button dvryAmtButton;
	
	// 일반오더 결재수단
	private ViewGroup chargeTypeGroup;
	private ViewGroup chargeSaGroup;
	private ViewGroup chargeEaGroup;
	
	private LinearLayoutCompat saCallLayout;
	private LinearLayoutCompat dvryCallLayout;
	private LinearLayoutCompat eaCallLayout;
	private RelativeLayout saCallRow;
	private RelativeLayout saSmsRow;
	private RelativeLayout eaCallRow;
	private RelativeLayout eaSmsRow;
	private TextView saCallText;
	private TextView saSmsText;
	private TextView eaCallText;
	private TextView eaSmsText;
	private TextView cashText;
	private TextView cashPayNoticeText;
	
	/**
	 * Amount to charge. bindOrderView fills it from orderInfo.value11, and it is re-parsed from
	 * amountEdit before each launch, so the edit box holds the real value once the user has typed.
	 */
	private long payAmount = 0;
	/**
	 * Starts as the sum of value12 and value13 and is later re-read from dvryAmtEdit.
	 * requestPayment and reportVanApproval send it, and buildAppPosUrl sends it as
	 * merchantReserved1.
	 */
	private long dvryAmount = 0;
	
	/**
	 * Server-side order record. It stays null until the order-info reply arrives, and most methods
	 * below dereference it, so requestPayment asks for it again while it is still null.
	 */
	OrderConfig orderInfo;
	
	/**
	 * These address-search results are set in the REQ_ADDRESS_SEARCH branch and sent by
	 * requestAddressUpdate. Non-empty locationLat and locationLng are what mark a finished search.
	 */
	String locationLat;
	String locationLng;
	String roadAddr;
	String jibunAddr;
	String dongAddr;
	String sido;
	String sigungu;
	String addrType;
	
	/**
	 * These start as empty strings, unlike the fields above. The search result overwrites them,
	 * using an empty default when a value is absent.
	 */
	String hDong = "";
	String roadName = "";
	String buildingName = "";
	String jibunNo = "";
	String buildingNo = "";
	/**
	 * Parallel arrays built in choosePaymentVan: entry i of each describes vanList entry i, so a
	 * dialog position maps straight to a code.
	 */
	CharSequence[] vanNames;
	String[] vanCodes;
	/**
	 * The chosen card-terminal configuration, set only by selectVan. Its value1 goes out as
	 * SHOP_TID, value2 as SHOP_BIZ_NUM, values 3 to 6 as shop details and value8 as VAN_PWD.
	 */
	NoticeInfo selectedVan;
	/**
	 * Null means the list has not been fetched yet, which makes choosePaymentVan request it. An
	 * empty list means there are no terminals.
	 */
	ArrayList<NoticeInfo> vanList;	
	/**
	 * Starts as orderInfo.value9 (1, 2 or 3) and is changed by the method and charge-type rows.
	 * requestPayment sends it as the state field.
	 */
	private String payState;
	/**
	 * The card row sets 1002, the cash row 1001 and the prepaid row 1003. Null means no method,
	 * and onClick then reports directly.
	 */
	String payMethod;

	// 키스모바일
	private String kismobileType = "";
	/**
	 * Both are set in launchKismobile just before being placed into the intent.
	 */
	private String kismobileMode = "";
	
	/**
	 * A Realm-managed object, readable only while realm is open, which runs from onCreate to
	 * onDestroy.
	 */
	private DeliveryOrder order;	
	/**
	 * Opened first in onCreate because findOrder needs it, and closed in onDestroy.
	 */
	private Realm realm = null;

	/**
	 * Returns the first stored order whose ORD_NO equals ordNo, or null when none matches. It
	 * reads through the realm field, so it works only between onCreate and onDestroy. Being
	 * synchronized, it serialises callers on this instance.
	 */
	public synchronized DeliveryOrder findOrder(String ordNo) {
		RealmQuery<DeliveryOrder> query = realm.where(DeliveryOrder.class).equalTo("ORD_NO", ordNo);
		DeliveryOrder dvryOrder = query.findFirst();
		return dvryOrder;
	}

	/**
	 * Builds the screen in a fixed order. Realm opens first, then the ORDER_NO extra is checked
	 * and the order loaded, then every view is looked up and wired, and only then are the
	 * order-info request sent and the receiver registered. Each early return calls finish() before
	 * registerReceiver runs, which is why onDestroy wraps unregisterReceiver in try.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		realm = Realm.getDefaultInstance();
		
		// These flags let the screen appear over the lock screen, turn the display on and dismiss
		// a non-secure keyguard, so it can be shown while the device is locked.
		getWindow().addFlags(LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| LayoutParams.FLAG_TURN_SCREEN_ON
				| LayoutParams.FLAG_DISMISS_KEYGUARD);
		
		// A transparent window background lets the dialog-shaped layout sit over whatever lies
		// beneath.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));		
		
		// Resets the payment state before any view is bound. The VAN choice, method, state,
		// amounts and the transaction number used by launchKiccApp are all filled in later.
		this.vanList = null;
		this.selectedVan = null;
		this.payMethod = null;
		this.payState = null;
		this.orderInfo = null;
		this.payAmount = 0;
		this.dvryAmount = 0;
		this.selectedVanIndex = 0;
		this.appCallTranNo = "";
		this.kiccApproved = false;
		
		setContentView(R.layout.dialog_payment);
		
		try {
			orderNo = getIntent().getStringExtra("ORDER_NO");
			
			// An empty order number ends the screen at once, because every later request is keyed
			// by it.
			if (CommonUtil.isEmpty2(orderNo)) {
				Toast.makeText(DeliveryApplication.getAppContext(), "주문번호가 없습니다.", Toast.LENGTH_SHORT).show();
				this.finish();
				return;
			}
			// An order that is not in Realm also ends the screen, since requestOrderInfo reads its
			// order type.
			order = findOrder(orderNo);
			if (CommonUtil.isEmpty2(order)) {
				Toast.makeText(DeliveryApplication.getAppContext(), "해당 주문을 찾을수 없습니다.", Toast.LENGTH_SHORT).show();
				this.finish();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(DeliveryApplication.getAppContext(), "해당 주문에 오류가 발생하였습니다.", Toast.LENGTH_SHORT).show();
			this.finish();
			return;
		}
		
		// The payment-record store used by refreshPaymentButtons, reportSavedVan and
		// saveVanResult.
		vanStore = OrderListRepository.getInstance();
		
		orderNoText = (TextView) findViewById(R.id.tv_order_no);
		saAddrText = (TextView) findViewById(R.id.tv_sa_addr_top);
		eaAddrText = (TextView) findViewById(R.id.tv_ea_addr_top);
		distanceText = (TextView) findViewById(R.id.tv_distance);
		dvryDistanceText = (TextView) findViewById(R.id.tv_dvry_distance);
		orderExText = (TextView) findViewById(R.id.tv_order_ex);

		this.storeCallLayout = (RelativeLayout) findViewById(R.id.rl_store_call);
		this.userCallLayout = (RelativeLayout) findViewById(R.id.rl_user_call);
		this.userSmsLayout = (RelativeLayout) findViewById(R.id.rl_user_sms);
		
		sessionHelper = SoundPlayer.getInstance();
		
		contentGroup = (ViewGroup) findViewById(R.id.vg_content);
		contentGroup.setOnClickListener(this);
		
		typeOneGroup = (ViewGroup) findViewById(R.id.vg_type_1);
		cardGroup = (ViewGroup) findViewById(R.id.vg_card);
		cardGroup.setOnClickListener(this);
		cashGroup = (ViewGroup) findViewById(R.id.vg_cash);
		cashGroup.setOnClickListener(this);
		payedGroup = (ViewGroup) findViewById(R.id.vg_payed);
		payedGroup.setOnClickListener(this);
		
		typeTwoGroup = (ViewGroup) findViewById(R.id.vg_type_2);
		amountEdit = (EditText) findViewById(R.id.tv_amt);
		dvryAmtEdit = (EditText) findViewById(R.id.tv_dvry_amt);
		paymentButton = (Button) findViewById(R.id.btn_payment);
		paymentButton.setOnClickListener(this);
		Button btnAddPayment = (Button) findViewById(R.id.btn_add_payment);
		btnAddPayment.setOnClickListener(this);
		ImageButton btnClose = (ImageButton) findViewById(R.id.btn_close);
		btnClose.setOnClickListener(this);
		
		addrEdit1 = (EditText) findViewById(R.id.et_addr1);
		// The two address boxes are not focusable, so a tap raises a click that onClick turns into
		// the address search instead of opening the keyboard. addrEdit2 becomes editable only
		// after a search result arrives.
		addrEdit1.setFocusable(false);
		addrEdit1.setOnClickListener(this);
		addrEdit2 = (EditText) findViewById(R.id.et_addr2);
		addrEdit2.setFocusable(false);
		addrEdit2.setOnClickListener(this);
		
		addrSearchButton = (ImageButton) findViewById(R.id.btn_addr_search);
		addrSearchButton.setOnClickListener(this);
		addrUpdateButton = (Button) findViewById(R.id.btn_addr_update);
		addrUpdateButton.setOnClickListener(this);
		
		this.addButtonsLayout = (LinearLayoutCompat) findViewById(R.id.ll_btn_add);
		this.remPayButton = (Button) findViewById(R.id.btn_rem_pay);
		remPayButton.setOnClickListener(this);
		this.rePaymentButton = (Button) findViewById(R.id.btn_re_payment);
		rePaymentButton.setOnClickListener(this);
		this.addFunButton = (Button) findViewById(R.id.btn_add_fun);
		this.addFunButton.setOnClickListener(this);
		
		authGroup = (ViewGroup) findViewById(R.id.vg_auth);
		payTypeImage = (ImageView) findViewById(R.id.iv_pay_type);
		pinEdit = (EditText) findViewById(R.id.et_pin);
		uiHandler = new Handler();
		
		dvryAmtGroup = (ViewGroup) findViewById(R.id.vg_dvry_amt);
		
		this.stMessageButton = (Button) findViewById(R.id.btn_st_message);
		stMessageButton.setOnClickListener(this);
		this.brMessageButton = (Button) findViewById(R.id.btn_br_message);
		brMessageButton.setOnClickListener(this);

		this.dvryAmtLayout = (LinearLayoutCompat) findViewById(R.id.ll_dvry_amt);
		this.dvryAmtButton = (Button) findViewById(R.id.btn_dvry_amt);
		this.dvryAmtButton.setOnClickListener(this);
		
		this.chargeTypeGroup = (ViewGroup) findViewById(R.id.vg_charge_type);
		this.chargeSaGroup = (ViewGroup) findViewById(R.id.vg_charge_type_sa);
		chargeSaGroup.setOnClickListener(this);
		this.chargeEaGroup = (ViewGroup) findViewById(R.id.vg_charge_type_ea);
		chargeEaGroup.setOnClickListener(this);
		
		this.saCallLayout = (LinearLayoutCompat) findViewById(R.id.ll_sa_call);
		this.saCallRow = (RelativeLayout) findViewById(R.id.rl_sa_call);
		this.saCallRow.setOnClickListener(this);
		this.saSmsRow = (RelativeLayout) findViewById(R.id.rl_sa_sms);
		this.saSmsRow.setOnClickListener(this);
		
		this.eaCallLayout = (LinearLayoutCompat) findViewById(R.id.ll_ea_call);
		this.eaCallRow = (RelativeLayout) findViewById(R.id.rl_ea_call);
		this.eaCallRow.setOnClickListener(this);
		this.eaSmsRow = (RelativeLayout) findViewById(R.id.rl_ea_sms);
		this.eaSmsRow.setOnClickListener(this);
		
		this.dvryCallLayout = (LinearLayoutCompat) findViewById(R.id.ll_dvry_call);
		this.saCallText = (TextView) findViewById(R.id.tv_sa_call);
		this.saSmsText = (TextView) findViewById(R.id.tv_sa_sms);
		this.eaCallText = (TextView) findViewById(R.id.tv_ea_call);
		this.eaSmsText = (TextView) findViewById(R.id.tv_ea_sms);

		this.cashText = (TextView) findViewById(R.id.tv_cash);
		this.cashPayNoticeText = (TextView) findViewById(R.id.tv_manna_pay);
		
		this.memoEdit = (EditText) findViewById(R.id.et_my_memo);
		this.saveMemoButton = (Button) findViewById(R.id.btn_save_my_memo);
		this.saveMemoButton.setOnClickListener(this);
		
		this.dvryCountText = (TextView) findViewById(R.id.tv_dvry_cnt);
		
		this.easyPayButton = (Button) findViewById(R.id.btn_easy_payment);
		this.easyPayButton.setOnClickListener(this);
		
		this.distanceLayout = (LinearLayoutCompat) findViewById(R.id.ll_distance);
		this.dvryDistanceLayout = (LinearLayoutCompat) findViewById(R.id.ll_dvry_distance);
		
		// Sent only after all views exist, because the reply leads to data being bound into them.
		// The receiver listens for ACTION_MAIN broadcasts and is removed in onDestroy.
		requestOrderInfo();	
		registerReceiver(resultReceiver, new IntentFilter(Intent.ACTION_MAIN));
		
	}
	
	/**
	 * Created when the instance is constructed, before onCreate runs, so the same object is
	 * registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver resultReceiver = new PaymentResultReceiver(this);

	/**
	 * Asks the server for this order's details. The literal text null counts as a missing number.
	 * The body is seven │-terminated fields: order number, WK_CODE, USER_LAT, USER_LON, a fixed A,
	 * WK_ID and a fixed W. showProgress runs before sending, and the reply goes to
	 * PaymentRequestListener.
	 */
	final void requestOrderInfo() {
		
		if (CommonUtil.isEmpty2(orderNo) || orderNo.equals("null")) {
			Toast.makeText(DeliveryApplication.getAppContext(), "주문번호가 없습니다.", Toast.LENGTH_SHORT).show();
			this.finish();
			return;
		}
		
		showProgress();
		PreferenceHelper pref  = new PreferenceHelper(DeliveryApplication.getAppContext());
		
		StringBuilder sbVal = new StringBuilder();
		sbVal.append(orderNo + "\u2502");
		sbVal.append(pref.getString("WK_CODE", "") + "\u2502");
		sbVal.append(pref.getString("USER_LAT", "") + "\u2502");
		sbVal.append(pref.getString("USER_LON","") + "\u2502");
		sbVal.append("A" + "\u2502");
		sbVal.append(pref.getString("WK_ID", "") + "\u2502");
		sbVal.append("W" + "\u2502");
		
		// The AWK1 prefix plus the next TCP counter value gives each request its own id, which
		// matches the request to its reply.
		String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
		// The request code depends on the stored order's type through OrderRules, so order must
		// already be loaded, as onCreate ensures.
		String ReqCode = OrderRules.getCreateReqCode(order.getOrderType());
		String param = GsonUtil.getInstance().buildRequest("AWK1", ReqCode, sbVal.toString(), CallSeq);
		LOG.info("[" + logTag + " ORDER INFO] " + sbVal.toString());
		TcpManager.getInstance().sendRequest(CallSeq, param, new PaymentRequestListener(this));
	}
	
	/**
	 * Copies orderInfo into the views and sets payAmount, dvryAmount, payMethod and payState. It
	 * finishes the screen when value9 is empty or is not 1, 2 or 3, so those are the only states
	 * the rest of the class handles. payState is assigned before refreshPaymentTypeViews runs
	 * inside the switch, and refreshPaymentButtons and loadMemo run only after that switch.
	 */
	final void bindOrderView() {
		
		// A goods pay type of 2 swaps the cash row's label to the order_paytype_cash_pay string.
		if (order.getCthWkGoodsPayType().equals("2")) {
			cashText.setText(R.string.order_paytype_cash_pay);
		}
		
		this.orderNoText.setText("(" + StringUtil.padLeft(orderInfo.value1, 6, '0') + ")");
		// An amount that does not parse becomes 0, which the box then shows.
		try {
			payAmount= Long.parseLong(orderInfo.value11);
		} catch (Exception e) {
			e.printStackTrace();
			payAmount = 0;			
		}
		this.amountEdit.setText(payAmount + "");
		
		// The delivery amount is value12 plus value13, so 3000 and 500 give 3500. If either fails
		// to parse, dvryAmt keeps 0 because the sum is assigned only after both parses succeed,
		// and the box and dvryAmount both show 0.
		long dvryAmt = 0;
		try {
			dvryAmt = Long.parseLong(orderInfo.value12) + Long.parseLong(orderInfo.value13);
			dvryAmount = dvryAmt;
		} catch (Exception e) {
			e.printStackTrace();
			dvryAmount = 0;
		}
		this.dvryAmtEdit.setText(dvryAmt + "");
		
		payMethod = orderInfo.value10;
		this.addrEdit1.setText(orderInfo.value16);
		this.addrEdit2.setText(orderInfo.value17);
		
		// 결재상태 검사
		if(!StringUtil.isNotEmpty(orderInfo.value9)) {
			this.finish();
			return;
		}

		// value44 equal to 1 always shows the credit icon. Otherwise the icon follows value9 and,
		// for states 1 and 3, the stored order's pay type code.
		if(orderInfo.value44.equals("1")) {
			payTypeImage.setImageResource(R.drawable.icn_popup_credit);
		} else {
			// States 1 and 3 check the stored pay type. 1002 gives the unpaid-card icon, and 1001
			// gives the cash icon and locks the amount when the goods pay type is 2. Any other
			// code gives the cash icon, and a null pay type leaves the icon as it is. State 2
			// shows the paid icon.
			switch (orderInfo.value9) {
			case "1":
			case "3":
				if (order.getPayTypeCd() != null) {
					
					switch (order.getPayTypeCd()) {
					case "1002":
						payTypeImage.setImageResource(R.drawable.icn_popup_card_unpaid);
					
						break;
	
					case "1001":
						payTypeImage.setImageResource(R.drawable.icn_popup_cash);
						
						if (order.getCthWkGoodsPayType().equals("2")) {
							this.cashPayNoticeText.setVisibility(View.VISIBLE);
							setEditTextEditable(amountEdit, false);
						}
						break;
	
					default: payTypeImage.setImageResource(R.drawable.icn_popup_cash); break;
					}
				}
				break;
			case "2":
				payTypeImage.setImageResource(R.drawable.icn_popup_payed);
				break;
			}
			
		}
		// 결제 상태정보에따라 노출되는 뷰 정의
		payState = orderInfo.value9;
		// State 2 forces payMethod to 1003 whatever value10 holds, while states 1 and 3 take
		// value10. All three show type group one and hide type group two; any other state closes
		// the screen.
		switch (payState) {
		
		case "1":
			payMethod = orderInfo.value10;
			typeOneGroup.setVisibility(View.VISIBLE);
			typeTwoGroup.setVisibility(View.GONE);

			refreshPaymentTypeViews();
			
			break;
		case "2":
			payMethod = "1003";
			typeOneGroup.setVisibility(View.VISIBLE);
			typeTwoGroup.setVisibility(View.GONE);

			refreshPaymentTypeViews();
			
			break;
		case "3":
			payMethod = orderInfo.value10;
			typeOneGroup.setVisibility(View.VISIBLE);
			typeTwoGroup.setVisibility(View.GONE);

			refreshPaymentTypeViews();
			break;

		default:
			this.finish();
			return;
		}
		
		// The store call row is wired only once the state has been accepted; its list dialog is
		// built in onClick.
		this.storeCallLayout.setOnClickListener(this);
		
		// value27 takes precedence over value8 as the number tagged on the customer call and SMS
		// rows. When both are empty, those rows get no listener.
		if(StringUtil.isNotEmpty(orderInfo.value27)) {
			this.userCallLayout.setTag(orderInfo.value27);
			this.userCallLayout.setOnClickListener(new PaymentOptionClickListener(this));
			
			this.userSmsLayout.setTag(orderInfo.value27);
			this.userSmsLayout.setOnClickListener(new PaymentActionClickListener(this));
		} else 	if(StringUtil.isNotEmpty(orderInfo.value8)) {
			this.userCallLayout.setTag(orderInfo.value8);
			this.userCallLayout.setOnClickListener(new PaymentOptionTagClickListener(this));
			
			this.userSmsLayout.setTag(orderInfo.value8);
			this.userSmsLayout.setOnClickListener(new PaymentActionTagClickListener(this));
		}
		
		this.orderExText.setText(orderInfo.value26);
		
		// WK_DISTANCE_VIEW_YN defaults to Y, so distances show unless the preference holds another
		// value. INVISIBLE keeps their space in the layout.
		boolean isDistanceVisible = PrefsHelper.getInstance().getString("WK_DISTANCE_VIEW_YN", "Y").equals("Y");
		if(isDistanceVisible) {
			this.distanceText.setText(orderInfo.value3);
			this.dvryDistanceText.setText(orderInfo.value4);
		} else {
			this.distanceLayout.setVisibility(View.INVISIBLE);
			this.dvryDistanceLayout.setVisibility(View.INVISIBLE);
		}
		
		// For order types OrderRules treats as cancel types, the sa and ea call rows replace the
		// single delivery call row, and the sa address is built from the nine fields value32 to
		// value40. Type 1005 also relabels those rows.
		boolean isCancelYn = OrderRules.isCancelOrderType(orderInfo.value41);
		
		if(isCancelYn) {
			
			this.dvryCallLayout.setVisibility(View.GONE);
			this.saCallLayout.setVisibility(View.VISIBLE);
			this.eaCallLayout.setVisibility(View.VISIBLE);
			
			String addr = OrderRules.formatSaAddress(
					orderInfo.value32, orderInfo.value33, orderInfo.value34, orderInfo.value35, orderInfo.value36,
					orderInfo.value37, orderInfo.value38, orderInfo.value39, orderInfo.value40);
			this.saAddrText.setText(addr);
			
			if(orderInfo.value41.equals("1005")) {
				this.saCallText.setText("예약자 전화");
				this.saSmsText.setText("예약자 문자");

				this.eaCallText.setText("탑승자 전화");
				this.eaSmsText.setText("탑승자 문자");
			}
		} else {
			this.saAddrText.setText(orderInfo.value5);
		}
		this.eaAddrText.setText(orderInfo.value7);
		
		PreferenceHelper pref  = new PreferenceHelper(DeliveryApplication.getAppContext());
		// DVRY_PAY_VIEW_YN defaults to N, so the delivery-amount group is hidden unless the
		// preference is Y. It stays INVISIBLE rather than GONE.
		boolean isDvryAmtViewYn = pref.getString("DVRY_PAY_VIEW_YN", "N").equals("Y");
		if(isDvryAmtViewYn) {
			this.dvryAmtGroup.setVisibility(View.VISIBLE);
		} else {
			this.dvryAmtGroup.setVisibility(View.INVISIBLE);
		}
		
		refreshPaymentButtons();			
		
		// The memo is looked up by value0, the same key used when saving it in onClick.
		loadMemo(orderInfo.value0);
		
		// 적재갯수 노출
		if(!CommonUtil.isEmpty2(orderInfo.value46)) {
			// value46 controls the load-count badge: empty or 1 hides it, 2 shows 3, and any other
			// value shows 5+.
			if(orderInfo.value46.equals("1")) {
				this.dvryCountText.setVisibility(View.GONE);
			} else if(orderInfo.value46.equals("2")) {
				this.dvryCountText.setVisibility(View.VISIBLE);
				this.dvryCountText.setText("3");
			} else {
				this.dvryCountText.setVisibility(View.VISIBLE);
				this.dvryCountText.setText("5+");
			}
		} else {
			this.dvryCountText.setVisibility(View.GONE);
		}
		
	}
	/**
	 * Chooses between the first-payment and re-issue buttons from the locally saved record for
	 * this order. A record whose approval number is non-empty and not the literal null shows only
	 * rePaymentButton and hides the extra buttons. Otherwise paymentButton and the extra buttons
	 * show. On an exception the button pair is reset, but addButtonsLayout keeps its state.
	 */
	final void refreshPaymentButtons() {
		
		// 기존 결제건이 있는지 체크후 버튼 보류
		// 기존 결제건이 있으면 재발행, 없으면 승인
		try {
			PaymentRequest saveVan = vanStore.getOrderData(orderInfo.value0);
			
			if(saveVan != null) {
				if(StringUtil.isNotEmpty(saveVan.getApprovalNum())
						&& !saveVan.getApprovalNum().equals("null")) {
					Log.v("PaymentCheck", saveVan.getApprovalNum());
					this.paymentButton.setVisibility(View.GONE);
					this.rePaymentButton.setVisibility(View.VISIBLE);
					this.addButtonsLayout.setVisibility(View.GONE);
					
				} else {
					Log.v("PaymentCheck", "no Payment");
					this.paymentButton.setVisibility(View.VISIBLE);
					this.rePaymentButton.setVisibility(View.GONE);
					this.addButtonsLayout.setVisibility(View.VISIBLE);
				}
			} else {
				this.paymentButton.setVisibility(View.VISIBLE);
				this.rePaymentButton.setVisibility(View.GONE);
				this.addButtonsLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			Logger2.errorWithThrowable(logTag, e);
			paymentButton.setVisibility(View.VISIBLE);
			rePaymentButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Fills the memo box with the saved memo for ORD_NO when there is one. Lookup errors are
	 * swallowed, so the screen still opens with an empty memo.
	 */
	private void loadMemo(String ORD_NO) {
		try {
			
			OrderMemo wkMyMemo =  OrderMemoRepository.getInstance().findMemo(ORD_NO);
			if(wkMyMemo != null) {
				this.memoEdit.setText(wkMyMemo.getMyMemo());
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Closes the Realm opened in onCreate, which also ends the validity of the managed order
	 * object, then stops sounds and unregisters the receiver. unregisterReceiver throws when the
	 * receiver was never registered, as happens when onCreate finished early, hence the try.
	 */
	@Override
	public void onDestroy() {
		if(realm != null) {
			this.realm.close();
		}
		releaseSession();
		try {
			unregisterReceiver(resultReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * Acts only when resultCode is RESULT_OK; cancelled launches are ignored. Each branch turns
	 * the returning app's data into the common extras shape that reportVanApproval reads:
	 * APPROVAL_NUM, TRAN_TYPE, CARD_NUM, amounts, shop fields and PAY_ADD_VALUE_1 to 3. Any new
	 * branch must supply the same keys.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.d(logTag, logTag + "requestCode=" + requestCode + ",resultCode=" + resultCode + ",data:" + data);
		if (resultCode == Activity.RESULT_OK) {

			if(requestCode == REQ_KICC_PAYMENT) {
				
				// An empty approval number means nothing was approved, so nothing is saved or
				// reported.
				String approvalNum = data.getStringExtra("APPROVAL_NUM");
				if(!StringUtil.isNotEmpty(approvalNum)) {
					return;
				}
				// 추가정보 저장
				try {
					// selectedVan may be null here, so the password lookup is wrapped. On failure
					// the data is reported without VAN_PWD.
					data.putExtra("VAN_PWD", selectedVan.value8);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Marking the approval makes the next launchKiccApp call issue a fresh
				// APPCALL_TRAN_NO instead of reusing this one.
				kiccApproved = true;
				data.putExtra("PAY_ADD_VALUE_1", "");
				data.putExtra("PAY_ADD_VALUE_2", "");
				data.putExtra("PAY_ADD_VALUE_3", "");
				
				// Reported under 0001, the code startKiccPayment selected, and then logged with
				// TranType 2 and the approval number.
				reportVanApproval(data, "0001");
				logVanTransaction("KICC", "2", data.getStringExtra("APPROVAL_NUM"));
			
			} else if(requestCode == REQ_KICC_RETRY) {
				
				// Logs TranType 3 with no approval number, then asks the user to pay again.
				logVanTransaction("KICC", "3", "");
				
				try {
					AlertDialog.Builder dialog = new AlertDialog.Builder(this);
					dialog.setMessage("카드승인이 실패하였습니다.\n다시 결제를 진행해주십시오.");
					dialog.setNegativeButton("확인", new PaymentDialogClickListener(this));
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if(requestCode == REQ_BLUE_CHECK) {
				
				// This app's result carries no shop fields, so they are copied from selectedVan
				// and orderInfo.value14, with installment fixed at 0 and TRAN_TYPE credit. The
				// result is reported under 0002.
				String approvalNum = data.getStringExtra("APPROVAL_NUM");
				if(!StringUtil.isNotEmpty(approvalNum)) {
					return;
				}
				
				try {
					
					Intent datas =new Intent();
					datas.putExtra("APPROVAL_NUM", data.getStringExtra("APPROVAL_NUM"));
					datas.putExtra("TRAN_TYPE", "credit");
					datas.putExtra("CARD_NUM", data.getStringExtra("CARD_NUM"));
					datas.putExtra("ACQUIRER_NAME", data.getStringExtra("CARD_NAME"));
					datas.putExtra("TOTAL_AMOUNT", data.getStringExtra("TOTAL_AMOUNT"));
					datas.putExtra("TAX", data.getStringExtra("TAX"));
					datas.putExtra("TIP", data.getStringExtra("TIP"));
					datas.putExtra("INSTALLMENT", "0");
					datas.putExtra("ORG_APPROVAL_NUM", "");
					datas.putExtra("APPROVAL_DATE", data.getStringExtra("APPROVAL_DATE"));
					datas.putExtra("MERCHANT_NUM", orderInfo.value14);
					datas.putExtra("SHOP_BIZ_NUM", selectedVan.value2);
					datas.putExtra("SHOP_NAME", selectedVan.value3);
					datas.putExtra("SHOP_OWNER", selectedVan.value4);
					datas.putExtra("SHOP_ADDRESS", selectedVan.value5);
					datas.putExtra("SHOP_TEL", selectedVan.value6);
					datas.putExtra("SHOP_TID", selectedVan.value1);
					datas.putExtra("VAN_PWD", selectedVan.value8);
					datas.putExtra("PAY_ADD_VALUE_1", "");
					datas.putExtra("PAY_ADD_VALUE_2", "");
					datas.putExtra("PAY_ADD_VALUE_3", "");

					reportVanApproval(datas, "0002");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == REQ_RESERVED) {
				
				
			} else if (requestCode == REQ_ADDRESS_SEARCH) {

				// After a search the detail box becomes editable, so the user can type the rest of
				// the address.
				addrEdit2.setFocusableInTouchMode(true);
				addrEdit2.setFocusable(true);
				
				// Each value defaults to an empty string when the search left it out.
				// requestAddressUpdate sends these fields, and onClick checks the coordinates
				// before allowing an update.
				addrType = data.getExtras().getString("addrType", "");
                locationLat = data.getExtras().getString("location_lat", "");
                locationLng = data.getExtras().getString("location_lng", "");
                roadAddr = data.getExtras().getString("roadAddr", "");
                jibunAddr = data.getExtras().getString("jibunAddr", "");
                dongAddr = data.getExtras().getString("dongAddr", "");
                sido = data.getExtras().getString("sido", "");
				sigungu = data.getExtras().getString("sigungu", "");
				hDong = data.getExtras().getString("Hdong", "");
				roadName = data.getExtras().getString("roadName", "");
				buildingName = data.getExtras().getString("buildingName", "");
				jibunNo = data.getExtras().getString("jibunNo", "");
				buildingNo = data.getExtras().getString("buildingNo", "");

                // An addrType of R puts the road address in the main box; any other type puts the
                // jibun address there.
                if(addrType.equals("R")){
                    addrEdit1.setText(roadAddr);
                }else{
                	addrEdit1.setText(jibunAddr);
                }
            } else if(requestCode == REQ_EASY_PAY) {
				
				// RESULT_DATA holds a JSON string. errCode 0000 means approved, and the
				// approvalResult object then supplies the extras; any other code shows errMessage.
				// A missing key makes getString throw, which lands in the catch and shows the
				// failure toast.
				String sJson = data.getStringExtra("RESULT_DATA");
				if(CommonUtil.isEmpty2(sJson)) {
					Toast.makeText(DeliveryApplication.getAppContext(), "승인된 정보가 없습니다.", Toast.LENGTH_LONG).show();
					return;
				}
				
				try {
					
					Logger2.debug("EASY_PAY", sJson);
					
					JSONObject obj = new JSONObject(sJson);
					String errCode = obj.getString("errCode");					
					if(errCode.equals("0000")) {
						JSONObject jsonData = obj.getJSONObject("approvalResult");
						
						Intent datas =new Intent();
						datas.putExtra("APPROVAL_NUM", jsonData.getString("apprNo"));
						datas.putExtra("TRAN_TYPE", "easy_pay");
						datas.putExtra("CARD_NUM", "");
						datas.putExtra("ACQUIRER_NAME", jsonData.getString("isuNm"));
						datas.putExtra("TOTAL_AMOUNT", jsonData.getString("apprAmt"));
						datas.putExtra("TAX", jsonData.getString("taxAmt"));
						datas.putExtra("TIP", jsonData.getString("svcAmt"));
						datas.putExtra("INSTALLMENT", jsonData.getString("installment"));
						datas.putExtra("ORG_APPROVAL_NUM", "");
						datas.putExtra("APPROVAL_DATE", jsonData.getString("apprDt"));
						datas.putExtra("MERCHANT_NUM", orderInfo.value14);
						// The shop identity follows the build type, T or otherwise, in the same
						// way buildSmartPayUrl chose the business number and terminal id it sent,
						// so the report matches the request.
						if(DeliveryApplication.getConfiguration().getBuildTypeCheck().equals("T")) {
							datas.putExtra("SHOP_BIZ_NUM", "TEST_BIZ_NO");
							datas.putExtra("SHOP_NAME", "예시상점");
							datas.putExtra("SHOP_OWNER", "홍길동");
							datas.putExtra("SHOP_ADDRESS", "");
							datas.putExtra("SHOP_TEL", "");
							datas.putExtra("SHOP_TID", "TEST_CAT_ID");
						} else {
							datas.putExtra("SHOP_BIZ_NUM", "REAL_BIZ_NO");
							datas.putExtra("SHOP_NAME", "예시상점");
							datas.putExtra("SHOP_OWNER", "홍길동");
							datas.putExtra("SHOP_ADDRESS", "");
							datas.putExtra("SHOP_TEL", "");
							datas.putExtra("SHOP_TID", "REAL_CAT_ID");
						}
						datas.putExtra("VAN_PWD", "");
						datas.putExtra("PAY_ADD_VALUE_1", jsonData.getString("ifNo"));
						datas.putExtra("PAY_ADD_VALUE_2", jsonData.getString("apprExtra"));
						datas.putExtra("PAY_ADD_VALUE_3", jsonData.getString("paymentDiv"));

						// The VAN code is the vanDiv that buildSmartPayUrl sent, which is empty.
						reportVanApproval(datas, "");
					} else {
						Toast.makeText(DeliveryApplication.getAppContext(), obj.getString("errMessage"), Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					Logger2.errorWithThrowable(logTag, e);
					Toast.makeText(DeliveryApplication.getAppContext(), "승인 정보 처리에 실패하였습니다.", Toast.LENGTH_LONG).show();
				}
				
			}
			
		}
	}

	/**
	 * Dispatches every click by view id through one if-else chain. The payment button checks and
	 * parses both amount boxes, then either reports through requestPayment or, when the card
	 * method is selected, goes through choosePaymentVan. canProceed returns true, so every guarded
	 * requestPayment call runs. Method rows change payMethod and payState only after checks
	 * against orderInfo.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_payment) {
			if (isFinishing()) {
				return;
			}

			// 값 생성
			if (StringUtil.isNotEmpty(amountEdit.getText().toString())) {
					// Amounts at or above MAX_PAY_AMOUNT are refused before anything else is
					// parsed: 5000000 shows the error and focuses the box.
					if (StringUtil
							.parseNumber(amountEdit.getText().toString()) >= MAX_PAY_AMOUNT) {
						Toast.makeText(DeliveryApplication.getAppContext(),
								R.string.order_maxamt_err_msg, Toast.LENGTH_LONG).show();
						amountEdit.requestFocus();
						return;
					}
			}
			// An empty box or a literal 0 sets payAmount and the box to 0. A value Long.parseLong
			// cannot read, such as one with commas, also falls back to 0; trim allows surrounding
			// spaces.
			if (!amountEdit.getText().toString().equals("0")
					&& StringUtil.isNotEmpty(amountEdit.getText().toString())) {
				try {
					payAmount = Long.parseLong(amountEdit.getText().toString().trim());
					
				} catch (Exception e) {
					e.printStackTrace();
					payAmount = 0;
					amountEdit.setText("0");
				}
				
			} else {
				payAmount = 0;
				amountEdit.setText("0");
			}
			
			// The delivery amount follows the same rules, so a bad entry is reported as 0.
			if (!dvryAmtEdit.getText().toString().equals("0")
					&& StringUtil.isNotEmpty(dvryAmtEdit.getText().toString())) {
				try {
					dvryAmount = Long.parseLong(dvryAmtEdit.getText().toString().trim());
				} catch (Exception e) {
					e.printStackTrace();
					dvryAmount = 0;
					dvryAmtEdit.setText("0");
				}
			} else {
				dvryAmount = 0;
				dvryAmtEdit.setText("0");
			}
			
			// Branch order decides what runs. No method, or state 2, goes straight to
			// requestPayment, and so do states 1 and 3 when the user switched to 1001 from a
			// different server method. Otherwise 1002 picks a card app and any other method
			// reports. For example, state 1 with value10 1002 and payMethod 1001 reports directly,
			// while payMethod 1002 opens the card-app choice.
			if (payMethod == null) {
				if (canProceed()) {
                    requestPayment();
                }
			} else if ("2".equals(
					orderInfo.value9)) {

				if (canProceed()) {
                    requestPayment();
                }
			}
			else if ("1".equals(
					orderInfo.value9) && !"1001".equals(orderInfo.value10) && "1001".equals(payMethod)) {

				if (canProceed()) {
                    requestPayment();
                }
			}
			else if ("3".equals(
					orderInfo.value9) && !"1001".equals(orderInfo.value10) && "1001".equals(payMethod)) {

				if (canProceed()) {
                    requestPayment();
                }
			} else {
				// 카드결제는 밴사 선택 후 결제
				if (payMethod.equals("1002")) {
					choosePaymentVan();
				} else {
					if (canProceed()) {
                        requestPayment();
                    }
				}			
			}
		} 
		else if (v.getId() == R.id.btn_close) {
			this.finish();
		} 
		// 이하 결제타입 변경
		// 결제 카드 변경
		else if (v.getId() == R.id.vg_card) {
			
			// Switching to card is refused for order type 1009, and whenever OrderRules rejects
			// charge type 1 for the current state and value31. A prepaid state 2 drops back to 1.
			// The cash row below applies the same checks.
			if(orderInfo.value41.equals("1009")) {
				TastyToast.makeText(DeliveryApplication.getAppContext()
						, "해당 주문 건은 현장결제로 바꿀 수 없습니다.\n관리자나 가맹점에게 문의해주세요.", 0, 3);
				return;
			}
			if(!OrderRules.isChargeTypeAllowed(orderInfo.value9, "1", orderInfo.value31)) {
				TastyToast.makeText(DeliveryApplication.getAppContext()
						, "해당 주문 건은 현장결제로 바꿀 수 없습니다.\n관리자나 가맹점에게 문의해주세요.", 0, 3);
				return;
			}
			if(payState.equals("2")) {
				payState = "1";
			}
			payMethod = "1002";
			refreshPaymentTypeViews();		
		}
		// 현금이체 변경
		else if (v.getId() == R.id.vg_cash) {		
			if(orderInfo.value41.equals("1009")) {
				TastyToast.makeText(DeliveryApplication.getAppContext()
						, "해당 주문 건은 현장결제로 바꿀 수 없습니다.\n관리자나 가맹점에게 문의해주세요.", 0, 3);
				return;
			}
			
			if(!OrderRules.isChargeTypeAllowed(orderInfo.value9, "1", orderInfo.value31)) {
				TastyToast.makeText(DeliveryApplication.getAppContext()
						, "해당 주문 건은 현장결제로 바꿀 수 없습니다.\n관리자나 가맹점에게 문의해주세요.", 0, 3);
				return;
			}
			if(payState.equals("2")) {
				payState = "1";
			}
			payMethod = "1001";
			refreshPaymentTypeViews();		
		} 
		// 결제완료(선결제) 변경
		else if (v.getId() == R.id.vg_payed) {
			// Prepaid is allowed only when OrderRules accepts charge type 2 and isGoodsPayBlocked,
			// given the state, server method and goods pay type, returns true.
			if (OrderRules.isChargeTypeAllowed(orderInfo.value9, "2", orderInfo.value31) && OrderRules.isGoodsPayBlocked(orderInfo.value9, orderInfo.value10, order.getCthWkGoodsPayType())) {
				payState = "2";
				payMethod = "1003";
				refreshPaymentTypeViews();
			} else {
				TastyToast.makeText(DeliveryApplication.getAppContext()
						, "해당 주문 건은 선결제로 바꿀 수 없습니다.\n관리자나 가맹점에게 문의해주세요.", 0, 3);
			}
		}
		else if (v.getId() == R.id.btn_add_payment) {						
			openAddPaymentDialog(orderInfo);
		}
		// 배송지 주소 변경
		else if (v.getId() == R.id.btn_addr_search || v.getId() == R.id.et_addr1) {
			// The search opens only for order type A1. If reading the type throws, the error is
			// logged and the search opens anyway; the other A1 checks in this method behave the
			// same way.
			try {
				if(!order.getOrderType().equals("A1")) {
					Toast.makeText(DeliveryApplication.getAppContext(), "주소 수정이 불가능한 주문입니다.", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (Exception e) {
				Logger2.errorWithThrowable(logTag, e);
			}
			
			Intent intent = new Intent(this, AddressSearchDaumActivity.class);
			startActivityForResult(intent, REQ_ADDRESS_SEARCH);
			return;
		}
		else if (v.getId() == R.id.et_addr2) {
			try {
				if(!order.getOrderType().equals("A1")) {
					Toast.makeText(DeliveryApplication.getAppContext(), "주소 수정이 불가능한 주문입니다.", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (Exception e) {
				Logger2.errorWithThrowable(logTag, e);
			}
			// The detail box reopens the search only until a search has supplied coordinates.
			// After that, taps just edit its text.
			if(StringUtil.isNotEmpty(locationLat) && StringUtil.isNotEmpty(locationLng)) {
				return;
			}
			Intent intent = new Intent(this, AddressSearchDaumActivity.class);
			startActivityForResult(intent, REQ_ADDRESS_SEARCH);
			return;
		}
		else if (v.getId() == R.id.btn_addr_update) {
			try {
				if(!order.getOrderType().equals("A1")) {
					Toast.makeText(DeliveryApplication.getAppContext(), "주소 수정이 불가능한 주문입니다.", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (Exception e) {
				Logger2.errorWithThrowable(logTag, e);
			}
			// An update needs address text, coordinates from a search and an addPayType of 0. Each
			// unmet condition stops the update with its own toast.
			if (!StringUtil.isNotEmpty(addrEdit1.getText().toString())) {
				Toast.makeText(DeliveryApplication.getAppContext(), R.string.delivery_request_error_address, Toast.LENGTH_SHORT).show();
				return;
			}
			if(!StringUtil.isNotEmpty(locationLat) || !StringUtil.isNotEmpty(locationLng)) {
				Toast.makeText(DeliveryApplication.getAppContext(), R.string.pay_update_address_err_msg, Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(!order.getAddPayType().equals("0")) {
				Toast.makeText(DeliveryApplication.getAppContext(), "추가결제건은 주소 수정 변경이 불가능 합니다.", Toast.LENGTH_SHORT).show();
				return;
			}
			
			requestAddressUpdate();
		}
		else if (v.getId() == R.id.btn_rem_pay) {
			try {
				if(!order.getOrderType().equals("A1")) {
					Toast.makeText(DeliveryApplication.getAppContext(), "페이송금 할 수 없는 주문입니다.", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (Exception e) {
				Logger2.errorWithThrowable(logTag, e);
			}
			// Remittance is refused when the goods pay type is 2, even for A1 orders.
			if(order.getCthWkGoodsPayType().equals("2")) {
				Toast.makeText(DeliveryApplication.getAppContext(), "현금페이정산 주문일 경우는 페이송금이 제한됩니다.", Toast.LENGTH_SHORT).show();
				return;
			}
			openRemittance(orderInfo);
		}
		// 추가결제 및 결제금액 팝업 내부 기능
		else if (v.getId() == R.id.btn_add_fun) {
			openAddFunDialog(orderInfo);
		}
		else if (v.getId() == R.id.btn_re_payment) {
		// Re-issue parses the boxes the way the payment button does, but without trim, so a value
		// with spaces falls back to 0. It then resends the stored approval through reportSavedVan.
		if (!amountEdit.getText().toString().equals("0")
					&& StringUtil.isNotEmpty(amountEdit.getText().toString())) {
				try {
					payAmount = Long.parseLong(amountEdit.getText().toString());
					
				} catch (Exception e) {
					e.printStackTrace();
					payAmount = 0;
					amountEdit.setText("0");
				}
				
			} else {
				payAmount = 0;
				amountEdit.setText("0");
			}
			
			if (!dvryAmtEdit.getText().toString().equals("0")
					&& StringUtil.isNotEmpty(dvryAmtEdit.getText().toString())) {
				try {
					dvryAmount = Long.parseLong(dvryAmtEdit.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
					dvryAmount = 0;
					dvryAmtEdit.setText("0");
				}
			} else {
				dvryAmount = 0;
				dvryAmtEdit.setText("0");
			}
			reportSavedVan();
		}
		// st_message_content
		else if (v.getId() == R.id.btn_st_message) {			
			// Shows the st_message_content strings as a list, and PaymentSmsOptionClickListener
			// handles the choice. The br_message_content and st_tel_type lists below use the same
			// dialog setup with a one-pixel black divider.
			String[] stMessageValues = getResources().getStringArray(R.array.st_message_content);
			AlertDialog.Builder Dialog1 = new AlertDialog.Builder(this);
			Dialog1.setItems(stMessageValues, new PaymentSmsOptionClickListener(this, stMessageValues));
			AlertDialog alertDialogObject = Dialog1.create();
			ListView listView = alertDialogObject.getListView();
			listView.setDivider(new ColorDrawable(Color.BLACK)); 
			listView.setDividerHeight(1);
			alertDialogObject.show();
		} 
		// br_message_content
		else if (v.getId() == R.id.btn_br_message) {
			String[] brMessageValues = getResources().getStringArray(R.array.br_message_content);
			AlertDialog.Builder Dialog1 = new AlertDialog.Builder(this);
			Dialog1.setItems(brMessageValues, new PaymentSmsGroupClickListener(this, brMessageValues));
			AlertDialog alertDialogObject = Dialog1.create();
			ListView listView = alertDialogObject.getListView();
			listView.setDivider(new ColorDrawable(Color.BLACK)); 
			listView.setDividerHeight(1);
			alertDialogObject.show();
		} 
		// 이하 도착지 배송비 변경할 경우 케이스
		else if (v.getId() == R.id.btn_dvry_amt) {
			// A delivery-fee change needs addPayType 0. The dialog's positive button goes to
			// PaymentDialogClickListener2, and the negative one does nothing further.
			if(!order.getAddPayType().equals("0")) {
				Toast.makeText(DeliveryApplication.getAppContext(), "추가결제건은 배송료 변경이 불가능 합니다.", Toast.LENGTH_SHORT).show();
				return;
			}	
			
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage(R.string.ea_addr_update_amt); 
			dialog.setPositiveButton(R.string.ord_cth_cancel_btn,
					new PaymentDialogClickListener2(this));
			dialog.setNegativeButton(R.string.more_menu_cancel, new PaymentNoopClickListener(this));
			dialog.show();
		} 
		else if (v.getId() == R.id.rl_sa_call) {
			try {
				dialPhone(orderInfo.value42);
			} catch (Exception e) {
				Logger2.errorWithThrowable(logTag, e);
			}
		}
		else if (v.getId() == R.id.rl_sa_sms) {
			try {
				sendSms(orderInfo.value42);
			} catch (Exception e) {
				Logger2.errorWithThrowable(logTag, e);
			}
		}
		else if (v.getId() == R.id.rl_ea_call) {
			try {
				dialPhone(orderInfo.value43);
			} catch (Exception e) {
				Logger2.errorWithThrowable(logTag, e);
			}
		}
		else if (v.getId() == R.id.rl_ea_sms) {
			try {
				sendSms(orderInfo.value43);
			} catch (Exception e) {
				Logger2.errorWithThrowable(logTag, e);
			}
		}
		else if (v.getId() == R.id.vg_charge_type_sa) {
			// The charge-type rows only set payState, 3 for the sa row and 1 for the ea row, and
			// redraw. They are shown only for cancel order types (see refreshPaymentTypeViews).
			payState = "3";				
			refreshPaymentTypeViews();		
		}
		else if (v.getId() == R.id.vg_charge_type_ea) {
			payState = "1";				
			refreshPaymentTypeViews();		
		}
		else if (v.getId() == R.id.btn_save_my_memo) {

			String sMyMemo = memoEdit.getText().toString();
			
			if(CommonUtil.isEmpty2(sMyMemo)) {
				Toast.makeText(DeliveryApplication.getAppContext(), "메모를 입력해주세요.", Toast.LENGTH_SHORT).show();
				memoEdit.requestFocus();
			} else {
				// Saving runs asynchronously and is keyed by value0; only the callbacks report the
				// outcome.
				OrderMemoRepository.getInstance().saveMemo(orderInfo.value0, sMyMemo, () -> {
					Toast.makeText(DeliveryApplication.getAppContext(), "메모 저장 완료", Toast.LENGTH_SHORT).show();
				}, error -> {
					Toast.makeText(DeliveryApplication.getAppContext(), "메모 저장 실패", Toast.LENGTH_SHORT).show();
				});
			}
		}

		else if (v.getId() == R.id.btn_easy_payment) {
			startEasyPayment();
		}
		else if (v.getId() == R.id.rl_store_call) {
			try {
				String[] stTelTypeValues = getResources().getStringArray(R.array.st_tel_type);
				AlertDialog.Builder Dialog1 = new AlertDialog.Builder(this);
				Dialog1.setItems(stTelTypeValues, new PaymentOptionClickListener2(this));
				AlertDialog alertDialogObject = Dialog1.create();
				ListView listView = alertDialogObject.getListView();
				listView.setDivider(new ColorDrawable(Color.BLACK)); 
				listView.setDividerHeight(1);
				alertDialogObject.show();
			} catch (Exception e) {

			}
		}
	}	
	/**
	 * Starts an easy-pay approval by opening a URL in an external app. If that app has no launch
	 * intent, the store page opens instead, and an amount that does not parse closes the screen.
	 * From 50000 up, an installment list appears first and PaymentUrlClickListener handles the
	 * pick. Below that, the URL is built with installment 0 and ifDiv 0200 and started for
	 * REQ_EASY_PAY.
	 */
	private void startEasyPayment() {

		Intent passingIntent = getPackageManager().getLaunchIntentForPackage("kr.co.smartdatacorp.mpos");
		if (passingIntent == null) {
			openAppOrMarket(this, "kr.co.smartdatacorp.mpos");
			return;
		}
		
		try {
			payAmount = Long.parseLong(amountEdit.getText().toString().trim());
			
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(DeliveryApplication.getAppContext(), "결제를 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
			this.finish();
			return;
		}
		boolean isInstallmentUse = payAmount >= 50000;
		if (isInstallmentUse) {
			// Index 0 is the lump-sum label and index n the n-month label, so a list position
			// equals the installment count, 0 to 99. The lists in startNicePayment,
			// startKiccPayment and startKismobilePayment are built the same way.
			CharSequence[] installmentValues = new CharSequence[100];
			for (int i = 0; i < 100; i++) {
				if (i == 0) {
					installmentValues[i] = "일시불";
				} else {
					installmentValues[i] = i + "개월";
				}
			}
			AlertDialog.Builder installmentDialog = new AlertDialog.Builder(this);
			installmentDialog.setTitle(R.string.pay_installment_title);
			installmentDialog.setItems(installmentValues,
					new PaymentUrlClickListener(this));
			installmentDialog.show(); 

		} else {		
			String url = this.buildSmartPayUrl(0, "0200");
			if (CommonUtil.isEmpty2(url)) {

				Toast.makeText(DeliveryApplication.getAppContext(), "결제 정보가 없습니다.", Toast.LENGTH_SHORT).show();
			} else {

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivityForResult(intent, REQ_EASY_PAY);
			}
		}
		
	}

	/**
	 * Builds the query-string URL for the easy-pay app. requestDiv is T for the T build type and R
	 * otherwise, and the business number and terminal id follow the same switch. txId is value0,
	 * and recvAmt and apprAmt both carry payAmount. Values are appended without URL encoding, and
	 * result fields such as apprNo are sent empty. An exception returns whatever was built so far.
	 */
	final String buildSmartPayUrl(int installment, String ifDiv) {
		String returnVal = "";
		
		try {
			
			returnVal += "smartpayapp://plist?";
	
			if (DeliveryApplication.getConfiguration().getBuildTypeCheck().equals("T")) {
				returnVal += "requestDiv=T"; // 테스트결제
				
			} else {
				returnVal += "requestDiv=R"; // 실제결제
			}
			returnVal += "&partnerCd=YOUR_PARTNER_CODE";

			returnVal += "&txId=" + orderInfo.value0;
			
			returnVal += "&ifDiv=" + ifDiv;
			
			returnVal += "&vanDiv="; // VAN 구분
			if (DeliveryApplication.getConfiguration().getBuildTypeCheck().equals("T")) {
				returnVal += "&bizNo=TEST_BIZ_NO"; // 테스트 사업자번호
				returnVal += "&catId=TEST_CAT_ID";
			} else {
				returnVal += "&bizNo=REAL_BIZ_NO";
				returnVal += "&catId=REAL_CAT_ID";
			}
			
			returnVal += "&recvAmt=" + this.payAmount;
			returnVal += "&apprAmt=" + this.payAmount;
			
			// taxAmt is payAmount/10 (integer division) times 0.90909091, rounded. 55000 gives
			// 5500 and then 5000.0000005, sent as 5000; 12345 gives 1234 and then about 1121.8,
			// sent as 1122. launchKiccApp, launchBlueCheck and onNewIntent use the same formula.
			long baseAmt = this.payAmount / 10;
	
			double baseValue = (double) baseAmt;
			double taxValue = baseValue * 0.90909091;
			long tax = Math.round(taxValue);
			returnVal += "&taxAmt=" + tax;
			returnVal += "&svcAmt=" + 0;
			returnVal += "&apprTaxFreeAmt=" + 0;
			
			returnVal += "&installment=" + installment;
					
			returnVal += "&lpayComNo=";
			returnVal += "&ifNo=";
			returnVal += "&paymentDiv=";
			returnVal += "&apprNo=";
			returnVal += "&apprDt=";
			returnVal += "&apprExtra=";
	
			returnVal += "&keyInMode=C";
		} catch (Exception e) {
			
		}
		
		return returnVal;
	}
	
	/**
	 * Sends a message about the current order, re-read from Realm, under MG00_03_V01. Its
	 * │-terminated fields are: fixed 1, 3 and 4001; the message; the message with order number and
	 * WK_NAME; two 0s; WK_TEL only for the 전화주세요. message; blanks; W, WK_CODE, WK_ID, device id
	 * and A; then grpType and its target. grpType 5 targets BR_CODE, any other value the order's
	 * store code. Without an order, nothing is sent.
	 */
	final void sendDeliveryMessage(String message, String grpType) {
		try {
			showProgress();
			
			PreferenceHelper pref  = new PreferenceHelper(DeliveryApplication.getAppContext());
			
			StringBuilder sbVal = new StringBuilder();
					DeliveryOrder order = findOrder(orderNo);
					if(!CommonUtil.isEmpty2(order)) {
						
						sbVal.append("1" + "\u2502");
						sbVal.append("3" + "\u2502");
						sbVal.append("4001" + "\u2502");
						sbVal.append((message+ "\u2502"));
			            sbVal.append(
				                message + "\n" + "주문번호:[" + order.getOrdNo() + "]" + "\n" + "배송원이름:[" + pref.getString("WK_NAME", "") + "]"
				                        + "\u2502");
			            sbVal.append("0" + "\u2502");
			            sbVal.append("0" + "\u2502");
			            
			            String str = "";
			            
			            //전화주세요
			            if(message.equals("전화주세요.")) {
			            	str += pref.getString("WK_TEL", "");
			            	str += "\u2502";
			            	
			            	sbVal.append(str);
			            } else {
			            	sbVal.append("\u2502");
			            }
			            
			            sbVal.append("\u2502");
			            
			            sbVal.append("\u2502");
			            
			            
			            sbVal.append("W"+ "\u2502");
				        sbVal.append(pref.getString("WK_CODE", "") + "\u2502");
						sbVal.append(pref.getString("WK_ID", "") + "\u2502");
						sbVal.append(DeviceInfo.getDeviceId() + "\u2502");
						
						sbVal.append("A" + "\u2502");
						sbVal.append(grpType+ "\u2502");
						
						if(grpType.equals("5")) {
							sbVal.append(pref.getString("BR_CODE", "")+ "\u2502");
						} else {
							sbVal.append(order.getOrdMasterStCode() + "\u2502");
						}
						
						sbVal.append("\u2502");
						
						sbVal.append("\u2502");
						
						sbVal.append("\u2502");
						
						String CallSeq = "MSG2" + AppUtils.incrementTcpCount();
						String param = GsonUtil.getInstance().buildRequest("MSG2", "MG00_03_V01", sbVal.toString(), CallSeq);
						
						TcpManager.getInstance().sendRequest(CallSeq, param, new PaymentTcpListener3(this));
					} 
		} catch (Exception e) {
			Logger2.errorWithThrowable(logTag, e);
		}
	}
	
	/**
	 * Opens a store page for packageName in a new task. If getPackageInfo succeeds the market:
	 * scheme is used; if it throws, the https store page is used instead.
	 */
	private static void openAppOrMarket(Context context, String packageName) {
	    Intent intent;
		String url;
		try {
	        context.getPackageManager().getPackageInfo(packageName, 0);
	        
	        // 이미 어플이 있는 경우 url 만
	        url = "market://details?id=" + packageName;
	    } catch (Exception e) {
	        url = "https://play.google.com/store/apps/details?id=" + packageName;
	    }
		
	    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
	    context.startActivity(intent);
	}
	
	/**
	 * Card flow for VAN code 0004, chosen by selectVan. If the app is absent the store opens. A
	 * missing terminal id or business number stops with a toast, and an unreadable amount closes
	 * the screen. Only amounts strictly above 50000 get the installment list, so exactly 50000
	 * goes straight to launchAppPos with 0100, while the other card paths use 50000 or more.
	 */
	final void startNicePayment() {
		this.selectVan("0004");
			
		Intent passingIntent = getPackageManager().getLaunchIntentForPackage("kr.co.nicevan.apppos");
		if (passingIntent == null) {
			openAppOrMarket(this, "kr.co.nicevan.apppos");
			return;

		} else {
			
			if (this.selectedVan == null
					|| CommonUtil.isEmpty2(vanList)
					|| !StringUtil.isNotEmpty(vanList.get(selectedVanIndex).value1)
					|| !StringUtil.isNotEmpty(this.selectedVan.value2)) {

				Toast.makeText(DeliveryApplication.getAppContext(), "가맹점 연결 정보가 없어서 카드결제를 하실 수 없습니다.",
						Toast.LENGTH_SHORT).show();
				return;

			}

			try {
				payAmount = Long.parseLong(amountEdit.getText().toString()
						.trim());
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(DeliveryApplication.getAppContext(),
						"결제를 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
				this.finish();
				return;
			}

			if (payAmount > 50000) {
				CharSequence[] installmentValues = new CharSequence[100];
				for (int i = 0; i < 100; i++) {
					if (i == 0) {
						installmentValues[i] = "일시불";
					} else {
						installmentValues[i] = i + "개월";
					}
				}

				AlertDialog.Builder installmentDialog = new AlertDialog.Builder(this);
				installmentDialog.setTitle(R.string.pay_installment_title);
				installmentDialog.setItems(installmentValues,
						new PaymentMethodClickListener(this));
				installmentDialog.show();
			} else {
				launchAppPos("0100", 0);
			}
		}
		
	}
	
	/**
	 * Saves a record with an empty approval number under 0004 before leaving, then opens the
	 * apppos URL and finishes this screen. The app's reply therefore cannot arrive through
	 * onActivityResult here.
	 */
	final void launchAppPos(String guBun, int installment) {
		Intent datas =new Intent();
		datas.putExtra("APPROVAL_NUM", "");
		datas.putExtra("TRAN_TYPE", "credit");
		datas.putExtra("CARD_NUM", "");
		datas.putExtra("ACQUIRER_NAME", "");
		datas.putExtra("TOTAL_AMOUNT", "");
		datas.putExtra("TAX", "");
		datas.putExtra("TIP", "");
		datas.putExtra("INSTALLMENT", String.valueOf(installment));
		datas.putExtra("ORG_APPROVAL_NUM", "");
		datas.putExtra("APPROVAL_DATE", "");
		datas.putExtra("MERCHANT_NUM", orderInfo.value14);
		datas.putExtra("SHOP_BIZ_NUM", selectedVan.value2);
		datas.putExtra("SHOP_NAME", selectedVan.value3);
		datas.putExtra("SHOP_OWNER", selectedVan.value4);
		datas.putExtra("SHOP_ADDRESS", selectedVan.value5);
		datas.putExtra("SHOP_TEL", selectedVan.value6);
		datas.putExtra("SHOP_TID", selectedVan.value1);
		datas.putExtra("VAN_PWD", selectedVan.value8);
		datas.putExtra("PAY_ADD_VALUE_1", "");
		datas.putExtra("PAY_ADD_VALUE_2", "");
		datas.putExtra("PAY_ADD_VALUE_3", "");

		saveVanResult(datas, "0004");
		
		
		String strInstallment = "";
		
		// The installment is padded to two digits: 3 becomes 03, and 12 stays 12.
		if (installment < 10) {
			strInstallment = "0" + installment;
		} else {
			strInstallment = String.valueOf(installment);
		}

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		
		String param = this.buildAppPosUrl(guBun, strInstallment);
		intent.setData(Uri.parse(param));
		startActivity(intent);
		
		this.finish();
	}
	
	/**
	 * oid is the current time as ten MMddHHmmss digits. For guBun 0400 or 0500, the original
	 * approval number value21 and the first six characters of value22 are added, so value22 must
	 * hold at least six characters. merchantReserved1 and 2 carry dvryAmount and value0, and
	 * returnURI uses the configured payment scheme.
	 */
	private String buildAppPosUrl(String guBun, String installment) {
		String returnVal = "";
		
		returnVal += "apppos://pay?";

		SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");
		java.util.Date date = new java.util.Date();
		
		returnVal += "gubun=" + guBun;

		returnVal += "&price=" + String.valueOf(this.payAmount); // 거래금액

		returnVal += "&bizno=APPPOS_BIZ_NO"; //고정

		returnVal += "&catid=APPPOS_CAT_ID"; //고정

		returnVal += "&oid=" + dateFormat.format(date);

		returnVal += "&intMon=" + installment; // 할부개월

		
		if (guBun.equals("0400") || guBun.equals("0500")) {
			returnVal += "&appNo="
					+ orderInfo.value21; // 원거래 승인번호
			returnVal += "&appDt="
					+ orderInfo.value22.substring(0, 6); // 원거래 승인일자
		}
		
		
		returnVal += "&appCatid=" + this.selectedVan.value1;

		returnVal += "&finishActivity=true";

		returnVal += "&printOff=true";

		returnVal += "&merchantReserved1=" + this.dvryAmount;

		returnVal += "&merchantReserved2=" + orderInfo.value0;
		
		returnVal += "&returnURI=" + DeliveryApplication.getConfiguration().getPaymentScheme() + "://pay";
		Logger2.debug("SendData", returnVal);

		return returnVal;
	}

	/**
	 * Becomes true once a result from launchKiccApp is approved, and is reset in onCreate.
	 */
	private boolean kiccApproved = false;

	/**
	 * Card flow for VAN code 0001. If the app is absent, the install prompt shows and nothing else
	 * happens. It needs a selected VAN with a terminal id and business number and a readable
	 * amount. At 50000 or more, the installment list goes to PaymentItemClickListener; otherwise
	 * launchKiccApp(0) runs.
	 */
	final void startKiccPayment() {
		this.selectVan("0001");
		
		Intent passingIntent = getPackageManager().getLaunchIntentForPackage("kr.co.kicc.ecm");
		if (passingIntent == null) {
			AppInstallPrompt.showKiccInstall();
			
		} else {

			if (selectedVan == null
					|| CommonUtil.isEmpty2(vanList)
					|| !StringUtil.isNotEmpty(vanList.get(selectedVanIndex).value1)
					|| !StringUtil.isNotEmpty(selectedVan.value2)) {
				Toast.makeText(DeliveryApplication.getAppContext(),
						"가맹점 연결 정보가 없어서 카드결제를 하실 수 없습니다.",
						Toast.LENGTH_SHORT).show();
				return;
			}
			
			try {
				payAmount = Long.parseLong(amountEdit.getText().toString()
						.trim());
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(DeliveryApplication.getAppContext(),
						"결제를 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
				this.finish();
				return;
			}
			boolean isInstallmentUse = payAmount >= 50000;
			if (isInstallmentUse) {

				CharSequence[] installmentValues = new CharSequence[100];

				for (int i = 0; i < 100; i++) {
					if (i == 0) {
						installmentValues[i] = "일시불";
					} else {
						installmentValues[i] = i + "개월";
					}
				}
				AlertDialog.Builder installmentDialog = new AlertDialog.Builder(
						this);
				installmentDialog.setTitle(R.string.pay_installment_title);
				installmentDialog.setItems(installmentValues,
						new PaymentItemClickListener(this));
				installmentDialog.show();
			} else {
				launchKiccApp(0);
			}

		}
	}
	/**
	 * Reused across launches until one is approved, so an attempt repeated after a failure keeps
	 * the same number.
	 */
	private String appCallTranNo = "";
	/**
	 * Starts the app's main activity by explicit component, passing the amount, the computed TAX,
	 * order fields and shop fields, then logs TranType 1. A new 12-digit yyMMddHHmmss number is
	 * issued when the last launch was approved or none exists yet. Request code 0 routes the
	 * result to the REQ_KICC_PAYMENT branch.
	 */
	final void launchKiccApp(int installment) {
		ComponentName compName;
		Intent intent;
		
		compName = new ComponentName("kr.co.kicc.ecm", "kr.co.kicc.ecm.SmartCcmsMain");
		intent = new Intent("android.intent.action.MAIN");
		intent.putExtra("TRAN_NO", orderInfo.value0); // 주문번호
		intent.putExtra("TRAN_TYPE", "credit"); // 거래구분(credit 고정)
		intent.putExtra("TOTAL_AMOUNT", String.valueOf(payAmount)); // 거래금액
		long baseAmt = payAmount / 10;
		double baseValue;
		double taxValue;
		try {
			baseValue = (double)  baseAmt;
			taxValue = baseValue * 0.90909091;
			long tax = Math.round(taxValue);
			String msgTax = String.valueOf(tax);
			intent.putExtra("TAX", msgTax);
		} catch (Exception e) {
			e.printStackTrace();
			intent.putExtra("TAX", "0");
		}
		intent.putExtra("TIP", "0");
		intent.putExtra("ORDER_NUM", orderInfo.value0); // 주문번호
		intent.putExtra("CUSTOMER_CODE", orderInfo.value14);
		intent.putExtra("RECEIPT_EMAIL", "");
		intent.putExtra("RECEIPT_SMS", orderInfo.value8);
		intent.putExtra("INSTALLMENT", String.valueOf(installment));
		intent.putExtra("SHOP_TID", selectedVan.value1);
		intent.putExtra("SHOP_BIZ_NUM", selectedVan.value2);
		intent.putExtra("SHOP_NAME", selectedVan.value3);
		intent.putExtra("SHOP_OWNER", selectedVan.value4);
		intent.putExtra("SHOP_ADDRESS", selectedVan.value5);
		intent.putExtra("SHOP_TEL", selectedVan.value6);

		// 승인 이후거나 번호가 없으면 새 거래번호 발급
		if(kiccApproved || CommonUtil.isEmpty2(appCallTranNo)) {
			appCallTranNo = DateUtil.formatCurrentTime("yyMMddHHmmss");
			intent.putExtra("APPCALL_TRAN_NO", appCallTranNo); 
		} else {
			intent.putExtra("APPCALL_TRAN_NO", appCallTranNo);
		}
		
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(compName);
		startActivityForResult(intent, 0);
		
		logVanTransaction("KICC", "1", "");
		
	}

	/**
	 * VAN code 0002, and only for payMethod 1002; other methods do nothing. After the terminal and
	 * amount checks it calls launchBlueCheck, which sends installment 00 and handles an absent app
	 * itself.
	 */
	final void startKsnetPayment() {
	
		this.selectVan("0002");
		
		switch (payMethod) {
		case "1002":
			if (this.selectedVan == null 
					|| CommonUtil.isEmpty2(vanList)
					|| !StringUtil.isNotEmpty(vanList.get(selectedVanIndex).value1)
					|| !StringUtil.isNotEmpty(this.selectedVan.value2)) {
				Toast.makeText(DeliveryApplication.getAppContext(),
						"가맹점 연결 정보가 없어서 카드결제를 하실 수 없습니다.",
						Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				payAmount = Long.parseLong(amountEdit.getText().toString()
						.trim());
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(DeliveryApplication.getAppContext(),
						"결제를 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
				this.finish();
				return;
			}
			launchBlueCheck();
			break;
		}
	}
			

	/**
	 * VAN code 0003, and only for payMethod 1002. When value20 is 11, nothing launches after the
	 * checks. Otherwise 50000 or more gives the installment list through
	 * PaymentDialogClickListener3, and smaller amounts call launchKismobile(0).
	 */
	final void startKismobilePayment() {
		this.selectVan("0003");		
		Intent passingIntent = getPackageManager().getLaunchIntentForPackage("com.kismobile");
		if (passingIntent == null) {
			AppInstallPrompt.showKisMobileInstall();
			return;
		} else {
			switch (payMethod) {
				case "1002":					
					if (this.selectedVan == null
							|| CommonUtil.isEmpty2(vanList)
							|| !StringUtil.isNotEmpty(vanList.get(selectedVanIndex).value1)
							|| !StringUtil.isNotEmpty(this.selectedVan.value2)) {
						Toast.makeText(DeliveryApplication.getAppContext(),
								"가맹점 연결 정보가 없어서 카드결제를 하실 수 없습니다.",
								Toast.LENGTH_SHORT).show();
						return;
	
					}
					try {
						payAmount = Long.parseLong(amountEdit.getText().toString().trim());
	
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(DeliveryApplication.getAppContext(),
								"결제를 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
						this.finish();
						return;
					}
					if (!"11".equals(orderInfo.value20)) {
						if (payAmount >= 50000) {
							CharSequence[] installmentValues = new CharSequence[100];
	
							for (int i = 0; i < 100; i++) {
								if (i == 0) {
									installmentValues[i] = "일시불";
								} else {
									installmentValues[i] = i + "개월";
								}
							}
	
							AlertDialog.Builder installmentDialog = new AlertDialog.Builder(this);
							installmentDialog.setTitle(R.string.pay_installment_title);
							installmentDialog.setItems(installmentValues,
									new PaymentDialogClickListener3(this));
	
							installmentDialog.show();
	
						} else {
							launchKismobile(0);
						}
					}
	
					break;
			}
		}
	}
	
	/**
	 * Starts the app's SharedActivity by explicit component for REQ_BLUE_CHECK, passing the
	 * terminal id, amount and computed TAX, with value6 as TR_REQ_PHONE. If that component is
	 * absent, startActivityForResult throws ActivityNotFoundException and the store page opens
	 * instead.
	 */
	private void launchBlueCheck() {
		ComponentName compName;
		Intent intent;
		try {
			compName = new ComponentName("com.bluecheck.ksnet",
					"com.bluecheck.ksnet.SharedActivity");
			intent = new Intent("BLUE_CHECK_APP");
			intent.putExtra("TR_TYPE", "credit"); // 거래구분(credit 고정)
			intent.putExtra("TID", selectedVan.value1);
			intent.putExtra("TOTAL_AMOUNT", String.valueOf(payAmount)); // 거래금액
			

			try {
				long baseAmt = payAmount / 10;
				double baseValue = (double) baseAmt;
				double taxValue = baseValue * 0.90909091;
				long tax = Math.round(taxValue);

				String msgTax = String.valueOf(tax);
				intent.putExtra("TAX", msgTax);
			} catch (Exception e) {
				e.printStackTrace();
				intent.putExtra("TAX", "0");
			}
			intent.putExtra("TIP", "0");
			intent.putExtra("INSTALLMENT", "00");
			intent.putExtra("APPROVAL_NUM", ""); // 승인번호
			intent.putExtra("APPROVAL_DATE", ""); // 승인일자
			intent.putExtra("TR_REQ_PHONE", orderInfo.value6);

			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setComponent(compName);
			startActivityForResult(intent, REQ_BLUE_CHECK);

		} catch (ActivityNotFoundException e) {
			// 앱이 없으면 마켓으로 이동
			Intent Maint = new Intent(Intent.ACTION_VIEW);
			Maint.setData(Uri
					.parse("market://details?id=com.bluecheck.ksnet"));
			startActivity(Maint);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean canProceed() {
		return true;
	}

	/**
	 * Started with startActivity and NEW_TASK plus CLEAR_TASK, so no onActivityResult branch
	 * receives the outcome. The launch is logged with every intent extra. The amount is cast to
	 * int, which stays in range for amounts that passed the MAX_PAY_AMOUNT check.
	 */
	final void launchKismobile(int installment) {
		kismobileType = "card";
		kismobileMode = "pay";
		Intent intent = new Intent("com.kismobile.pay");
		intent.putExtra("uuid", orderInfo.value0);
		intent.putExtra("bizNo", selectedVan.value2);
		intent.putExtra("serialNo", selectedVan.value1);
		intent.putExtra("downPasswordNo", selectedVan.value8);
		intent.putExtra("type", kismobileType);
		intent.putExtra("mode", kismobileMode);
		intent.putExtra("amount", (int) payAmount);
		intent.putExtra("taxFree", 0);
		intent.putExtra("fee", 0);
		intent.putExtra("installment", installment);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		logVanTransactionWithIntent("KIS", "1", "", intent);
	}

	/**
	 * Reports a card-app event under CL01_01_V01. The body holds TranType, VanType and a
	 * slash-joined record: TranType, WK_CODE, value0, payAmount, business number, terminal id,
	 * value8 and approval number. Callers pass 1 at launch, 2 with the approval number and 3 on
	 * the retry result. selectedVan must be set before calling.
	 */
	final void logVanTransaction(String VanType, String TranType, String ApprovalNum) {
		PreferenceHelper pref  = new PreferenceHelper(DeliveryApplication.getAppContext());
		String LogData = TranType 
				+ "/" + pref.getString("WK_CODE", "")
				+ "/" + orderInfo.value0
				+ "/" + payAmount
				+ "/" + selectedVan.value2
				+ "/" + selectedVan.value1
				+ "/" + selectedVan.value8
				+ "/" + ApprovalNum;
		
		String s1 = TranType + "\u2502";
		String s2 = VanType + "\u2502";
		String s3 = LogData + "\u2502";
		
		String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
		String param = GsonUtil.getInstance().buildRequest("AWK1", "CL01_01_V01", s1+s2+s3, CallSeq);
		TcpManager.getInstance().sendRequest(CallSeq, param, new PaymentCardSaveListener(this));
	}
	/**
	 * Sends the same record as logVanTransaction with the intent's extras appended through
	 * intentExtrasToString; the reply goes to PaymentCardSaveRetryListener.
	 */
	private void logVanTransactionWithIntent(String VanType, String TranType, String ApprovalNum, Intent intent) {
		PreferenceHelper pref  = new PreferenceHelper(DeliveryApplication.getAppContext());
		String LogData = TranType 
				+ "/" + pref.getString("WK_CODE", "")
				+ "/" + orderInfo.value0
				+ "/" + payAmount
				+ "/" + selectedVan.value2
				+ "/" + selectedVan.value1
				+ "/" + selectedVan.value8
				+ "/" + ApprovalNum
				+ "/" + intentExtrasToString(intent);
		
		String s1 = TranType + "\u2502";
		String s2 = VanType + "\u2502";
		String s3 = LogData + "\u2502";
		
		String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
		String param = GsonUtil.getInstance().buildRequest("AWK1", "CL01_01_V01", s1+s2+s3, CallSeq);
		TcpManager.getInstance().sendRequest(CallSeq, param, new PaymentCardSaveRetryListener(this));
	}
	/**
	 * Renders each extra as [key]=[value] followed by a comma, for example
	 * [mode]=[pay],[amount]=[100], in the bundle's key order. A null intent or null extras give an
	 * empty string, and an exception returns what was built so far.
	 */
	public static String intentExtrasToString(Intent i) {
	    final StringBuilder sbVal = new StringBuilder();

	    try {
	        if (i != null) {
	            final Bundle b = i.getExtras();
	            if (b != null) {
	                for (String key : b.keySet()) {
	                    final Object val = b.get(key);
	                    sbVal.append("[" + key + "]=[" + val + "]")
	                    	.append(",");
	                }
	            }
	        }
	    } catch (Exception e) {

	    }

	    return sbVal.toString();
	}


	/**
	 * Sets clickable, enabled and both focus flags together, so a locked field can be neither
	 * tapped nor focused.
	 */
	private void setEditTextEditable(EditText et, boolean useable) {
	    et.setClickable(useable);
	    et.setEnabled(useable);
	    et.setFocusable(useable);
	    et.setFocusableInTouchMode(useable);
	}

	/**
	 * Redraws the selection from payMethod and payState. Methods 1002, 1001 and 1003 select the
	 * card, cash or prepaid row; an unknown method selects prepaid, and null selects none. For
	 * goods pay type 2, cash locks the amount and resets it to value11, while card or prepaid
	 * unlock it. For cancel order types, payState 3 selects the sa row, 1 the ea row, and 2 hides
	 * both.
	 */
	private void refreshPaymentTypeViews() {

		// 정상 결제 타입
		if (payMethod != null) {
			switch (payMethod) {
			case "1002":
				cardGroup.setSelected(true);
				cashGroup.setSelected(false);
				payedGroup.setSelected(false);

				setAuthVisible(false);
				if(order.getCthWkGoodsPayType().equals("2")) {
					this.cashPayNoticeText.setVisibility(View.GONE);
					setEditTextEditable(amountEdit, true);
				}
				break;

			case "1001":
				cardGroup.setSelected(false);
				cashGroup.setSelected(true);
				payedGroup.setSelected(false);
				if (!"1001".equals(orderInfo.value10)) {
					setAuthVisible(true);
				} else {
					setAuthVisible(false);
				}
				if(order.getCthWkGoodsPayType().equals("2")) {
					this.cashPayNoticeText.setVisibility(View.VISIBLE);
					setEditTextEditable(amountEdit, false);
					
					try {
						payAmount= Long.parseLong(orderInfo.value11);
					} catch (Exception e) {
						e.printStackTrace();
						payAmount = 0;			
					}
					amountEdit.setText(payAmount + "");
				}
				break;

			case "1003":
				cardGroup.setSelected(false);
				cashGroup.setSelected(false);
				payedGroup.setSelected(true);
				
				setAuthVisible(false);
				if(order.getCthWkGoodsPayType().equals("2")) {
					this.cashPayNoticeText.setVisibility(View.GONE);
					setEditTextEditable(amountEdit, true);
				}
				break;
			default:
				cardGroup.setSelected(false);
				cashGroup.setSelected(false);
				payedGroup.setSelected(true);
				
				setAuthVisible(false);
				break;
			}
			
		} else {
			cardGroup.setSelected(false);
			cashGroup.setSelected(false);
			payedGroup.setSelected(false);
			
			setAuthVisible(false);
		}
		
		if(OrderRules.isCancelOrderType(orderInfo.value41)) {
			if(this.payState != null) {
				switch (payState) {
				
				case "3":
					chargeTypeGroup.setVisibility(View.VISIBLE);
					chargeSaGroup.setSelected(true);
					chargeEaGroup.setSelected(false);
					break;

				case "1":
					chargeTypeGroup.setVisibility(View.VISIBLE);
					chargeSaGroup.setSelected(false);
					chargeEaGroup.setSelected(true);
					break;
					
				case "2":
					chargeTypeGroup.setVisibility(View.GONE);
					break;
				}
			}
		}
	}
	
	private void setAuthVisible(boolean isVisible) {	
		authGroup.setVisibility(View.GONE);
	}

	/**
	 * Hands orderInfo to AddFunDialog and closes this screen.
	 */
	private void openAddFunDialog(OrderConfig order) {		
		
		Intent intent = new Intent(DeliveryApplication.getAppContext(), AddFunDialog.class);
		intent.putExtra("ORDER", order);
		
		startActivity(intent);

		this.finish();
	}
	/**
	 * Only A1 orders may get an additional payment; if the type cannot be read, the dialog opens
	 * anyway and this screen closes.
	 */
	private void openAddPaymentDialog(OrderConfig order) {
		
			try {
				if(!this.order.getOrderType().equals("A1")) {
					Toast.makeText(DeliveryApplication.getAppContext(), "추가결제 할수 없는 주문입니다.", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (Exception e) {
				Logger2.errorWithThrowable(logTag, e);
			}
		
		Intent intent = new Intent(DeliveryApplication.getAppContext(), AddPaymentDialog.class);
		intent.putExtra("ORDER", order);
		
		startActivity(intent);

		this.finish();
	}

	/**
	 * Opens the remittance screen with orderInfo but keeps this screen open, unlike the two
	 * dialogs above.
	 */
	private void openRemittance(OrderConfig order) {

		Intent intent = new Intent(DeliveryApplication.getAppContext(), OrderRemittancePayActivity.class);
		intent.putExtra("ORDER", order);

		startActivity(intent);

	}
	
	/**
	 * Stops every sound the SoundPlayer is playing; errors are printed so teardown continues.
	 */
	private void releaseSession() {
		try {
			if (sessionHelper != null) {
				sessionHelper.stopAll();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Reports the chosen state and amounts. A null order does nothing. A missing orderInfo or
	 * payState shows an error and asks for the order info again instead. The body is value0,
	 * WK_ID, W, payState, payAmount, WK_CODE and dvryAmount, each ending in │. The request code
	 * comes from OrderRules for the order type, and the reply goes to PaymentOrderUpdateListener.
	 */
	private void requestPayment() {
		
		if (order == null) {
			return;
		}
		
		if (orderInfo == null) {
			
			Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
			requestOrderInfo();
			return;
		}
		
		if (payState == null) {
			Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
			requestOrderInfo();
			return;
		}
		
		try {
				
			showProgress();
			PreferenceHelper pref  = new PreferenceHelper(DeliveryApplication.getAppContext());
			
			String s1 = orderInfo.value0 + "\u2502";
			String s2 = pref.getString("WK_ID", "") + "\u2502";
			String s3 = payState + "\u2502";
			String s4 = payAmount + "\u2502";
			String s5 = pref.getString("WK_CODE", "") + "\u2502";
			String s6 = dvryAmount+ "\u2502";
			
			String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
			String ReqCode = OrderRules.getStatusReqCode(order.getOrderType());
			String param = GsonUtil.getInstance().buildRequest("AWK1", ReqCode, s1+s2+"W"+"\u2502"+s3+s4+s5+s6, CallSeq);
			
			TcpManager.getInstance().sendRequest(CallSeq, param, new PaymentOrderUpdateListener(this));
		} catch (Exception e) {
			Logger2.errorWithThrowable(logTag, e);
			Toast.makeText(DeliveryApplication.getAppContext(), "완료 실패 했습니다.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Resends the stored approval for this order under OD01_08_V03, in the same field layout as
	 * reportVanApproval but with values from the saved record and the current dvryAmount. It
	 * expects a saved record, which refreshPaymentButtons requires before it shows the re-issue
	 * button. An empty approval number returns before the progress shows.
	 */
	private void reportSavedVan() {
		
		PaymentRequest saveVan = vanStore.getOrderData(orderInfo.value0);
		
		if(!StringUtil.isNotEmpty(saveVan.getApprovalNum())) {
			return;
		}

		showProgress();
		
		PreferenceHelper pref  = new PreferenceHelper(DeliveryApplication.getAppContext());
		StringBuilder sbVal = new StringBuilder();
		
		String s1 = orderInfo.value0 + "\u2502";
		String s2 = pref.getString("WK_ID", "") + "\u2502";
		
		sbVal.append(s1);
		sbVal.append(s2);
		sbVal.append("W" + "\u2502");
		sbVal.append(saveVan.getVanTypeCd() + "\u2502");
		sbVal.append(saveVan.getShopTid() + "\u2502");
		sbVal.append(saveVan.getApprovalNum() + "\u2502");
		
		// payStatus
		switch(saveVan.getTranType()) {
			// Maps the transaction type to a status: credit 11, p_cash 21, easy_pay 31, each
			// _cancel form the next number. An unlisted type appends nothing, so every later field
			// moves up one place. A null type throws, as a switch on a null String does.
			case "p_cash": sbVal.append("21" + "\u2502"); break;
			case "p_cash_cancel": sbVal.append("22" + "\u2502"); break;
			case "easy_pay": sbVal.append("31" + "\u2502"); break;
			case "easy_pay_cancel": sbVal.append("32" + "\u2502"); break;
			case "credit": sbVal.append("11" + "\u2502"); break;
			case "credit_cancel": sbVal.append("12" + "\u2502"); break;
		}
		sbVal.append(saveVan.getCardNum() + "\u2502");
		sbVal.append(saveVan.getAcquirerName() + "\u2502");
		
		try {
			sbVal.append(saveVan.getTotalAmount() + "\u2502");
		} catch (Exception e) {
			sbVal.append("0" + "\u2502");
		}
		try {
			sbVal.append(saveVan.getTax() + "\u2502");
		} catch (Exception e) {
			sbVal.append("0" + "\u2502");
		}
		try {
			sbVal.append(saveVan.getTip() + "\u2502");
		} catch (Exception e) {
			sbVal.append("0" + "\u2502");
		}
		
		sbVal.append(saveVan.getInstallment() + "\u2502");
		sbVal.append(saveVan.getOrgApprovalNum() + "\u2502");
		sbVal.append(saveVan.getApprovalDate() + "\u2502");
		sbVal.append(saveVan.getMerchantNum() + "\u2502");
		sbVal.append(saveVan.getShopBizNum() + "\u2502");
		sbVal.append(saveVan.getShopName() + "\u2502");
		sbVal.append(saveVan.getShopOwner() + "\u2502");
		sbVal.append(saveVan.getShopAddress() + "\u2502");
		sbVal.append(saveVan.getShopTel() + "\u2502");
		
		sbVal.append(pref.getString("WK_CODE", "") + "\u2502");
		sbVal.append(this.dvryAmount + "\u2502");
		sbVal.append(saveVan.getPayAddValue1() + "\u2502");
		sbVal.append(saveVan.getPayAddValue2() + "\u2502");
		sbVal.append(saveVan.getPayAddValue3() + "\u2502");
		
		String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
		String param = GsonUtil.getInstance().buildRequest("AWK1", "OD01_08_V03", sbVal.toString(), CallSeq);
		TcpManager.getInstance().sendRequest(CallSeq, param, new PaymentTcpListener4(this));
	}
	/**
	 * Local payment records keyed by order number, assigned in onCreate.
	 */
	private OrderListRepository vanStore;
	/**
	 * Stores the data's extras for value0 under vanTypeCd asynchronously. The outcome arrives
	 * through PaymentSuccessCallback or PaymentErrorCallback, and errors thrown at once are only
	 * printed.
	 */
	final void saveVanResult(Intent data, String vanTypeCd) {
		
		try {
			
			vanStore.saveOrderList(orderInfo.value0, data, vanTypeCd, new PaymentSuccessCallback(this), new PaymentErrorCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Saves the approval locally first, so refreshPaymentButtons can later offer re-issue, then
	 * sends it under OD01_08_V03 with the reply going to PaymentTcpListener5. Without an approval
	 * number nothing happens. The body is value0, WK_ID, W, vanTypeCd, terminal id, approval
	 * number, status, card and acquirer, amounts, installment, original approval, date, merchant,
	 * five shop fields, WK_CODE, dvryAmount and three additional values.
	 */
	private void reportVanApproval(Intent data, String vanTypeCd) {

		if(!StringUtil.isNotEmpty(data.getStringExtra("APPROVAL_NUM"))) {
			return;
		}
		
		saveVanResult(data, vanTypeCd);
		
		showProgress();
		
		PreferenceHelper pref  = new PreferenceHelper(DeliveryApplication.getAppContext());
		StringBuilder sbVal = new StringBuilder();
		
		String s1 = orderInfo.value0 + "\u2502";
		String s2 = pref.getString("WK_ID", "") + "\u2502";
		
		sbVal.append(s1);
		sbVal.append(s2);
		sbVal.append("W" + "\u2502");
		sbVal.append(vanTypeCd + "\u2502");
		sbVal.append(data.getStringExtra("SHOP_TID") + "\u2502");
		sbVal.append(data.getStringExtra("APPROVAL_NUM") + "\u2502");
		
		// payStatus
		switch(data.getStringExtra("TRAN_TYPE")) {
			// Same status mapping as in reportSavedVan; TRAN_TYPE must be present, because
			// switching on a null String throws.
			case "p_cash": sbVal.append("21" + "\u2502"); break;
			case "p_cash_cancel": sbVal.append("22" + "\u2502"); break;
			case "easy_pay": sbVal.append("31" + "\u2502"); break;
			case "easy_pay_cancel": sbVal.append("32" + "\u2502"); break;
			case "credit": sbVal.append("11" + "\u2502"); break;
			case "credit_cancel": sbVal.append("12" + "\u2502"); break;
		}
		sbVal.append(data.getStringExtra("CARD_NUM") + "\u2502");
		sbVal.append(data.getStringExtra("ACQUIRER_NAME") + "\u2502");
		
		try {
			sbVal.append(data.getStringExtra("TOTAL_AMOUNT") + "\u2502");
		} catch (Exception e) {
			sbVal.append("0" + "\u2502");
		}
		try {
			sbVal.append(data.getStringExtra("TAX") + "\u2502");
		} catch (Exception e) {
			sbVal.append("0" + "\u2502");
		}
		try {
			sbVal.append(data.getStringExtra("TIP") + "\u2502");
		} catch (Exception e) {
			sbVal.append("0" + "\u2502");
		}
		
		sbVal.append(data.getStringExtra("INSTALLMENT") + "\u2502");
		sbVal.append(data.getStringExtra("ORG_APPROVAL_NUM") + "\u2502");
		sbVal.append(data.getStringExtra("APPROVAL_DATE") + "\u2502");
		sbVal.append(data.getStringExtra("MERCHANT_NUM") + "\u2502");
		sbVal.append(data.getStringExtra("SHOP_BIZ_NUM") + "\u2502");
		sbVal.append(data.getStringExtra("SHOP_NAME") + "\u2502");
		sbVal.append(data.getStringExtra("SHOP_OWNER") + "\u2502");
		sbVal.append(data.getStringExtra("SHOP_ADDRESS") + "\u2502");
		sbVal.append(data.getStringExtra("SHOP_TEL") + "\u2502");
		sbVal.append(pref.getString("WK_CODE", "") + "\u2502");
		sbVal.append(this.dvryAmount + "\u2502");
		
		sbVal.append(data.getStringExtra("PAY_ADD_VALUE_1") + "\u2502");
		sbVal.append(data.getStringExtra("PAY_ADD_VALUE_2") + "\u2502");
		sbVal.append(data.getStringExtra("PAY_ADD_VALUE_3") + "\u2502");
		
		String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
		String param = GsonUtil.getInstance().buildRequest("AWK1", "OD01_08_V03", sbVal.toString(), CallSeq);
		TcpManager.getInstance().sendRequest(CallSeq, param, new PaymentTcpListener5(this));
	}
	
	/**
	 * Sends OD01_10_V02 with value0, WK_ID, W, value15, value23 and value14. Then come sido,
	 * sigungu, dongAddr, jibunAddr, the typed detail address, roadAddr, latitude, longitude,
	 * hDong, roadName, buildingName, jibunNo and buildingNo, each ending in │. onClick calls this
	 * only after a search has supplied coordinates, so these fields hold that search's result.
	 */
	private void requestAddressUpdate() {
		
		showProgress();
		PreferenceHelper pref  = new PreferenceHelper(DeliveryApplication.getAppContext());
		
		StringBuilder sbVal = new StringBuilder();
		
		String s1 = orderInfo.value0 + "\u2502";
		String s2 = pref.getString("WK_ID", "") + "\u2502";
		
		sbVal.append(s1);
		sbVal.append(s2);
		sbVal.append("W" + "\u2502");

		String s3 = orderInfo.value15 + "\u2502";
		String s4 = orderInfo.value23 + "\u2502";
		String s5 = orderInfo.value14 + "\u2502";
		String s6 = sido + "\u2502";
		String s7 = sigungu + "\u2502";
		String s8 = dongAddr + "\u2502";
		String s9 = jibunAddr + "\u2502";
		String s10 = addrEdit2.getText().toString() + "\u2502";
		String s11 = roadAddr + "\u2502";
		String s12 = locationLat + "\u2502";
		String s13 = locationLng + "\u2502";
		
		String s14 = hDong + "\u2502";
		String s15 = roadName + "\u2502";
		String s16 = buildingName + "\u2502";
		String s17 = jibunNo + "\u2502";
		String s18 = buildingNo + "\u2502";

		String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
		String param = GsonUtil.getInstance().buildRequest("AWK1", "OD01_10_V02", sbVal.toString() + s3+s4+s5+s6+s7+s8+s9+s10+s11+s12+s13+s14+s15+s16+s17+s18, CallSeq);
		TcpManager.getInstance().sendRequest(CallSeq, param, new PaymentAddressTcpListener(this));
	}
	
	/**
	 * Handles ACTION_VIEW intents whose URI carries a card or cash result as query parameters. It
	 * computes the supply amount and tax, replaces them with the URI's values when delngSe is 1
	 * and negates them when delngSe is 0. It then builds a receipt URL that a runnable opens one
	 * second later. If there is an approval number and payMethod is 1002, it reports under 0002.
	 * Any failure, including an absent required parameter, ends in the outer catch, which shows
	 * the exception text.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			
			Uri uri = intent.getData();
			try {
							
				String cardCashSe = uri.getQueryParameter("cardCashSe"); 
				String delngSe = uri.getQueryParameter("delngSe");
				String setleSuccesAt = uri.getQueryParameter("setleSuccesAt");
				String setleMssage = URLDecoder.decode( uri.getQueryParameter("setleMssage"), "UTF-8"); 
				
				String confmNo = ""; 
				String confmDe = "";
				String confmTime = ""; 
				String cardNo = "";
				String instlmtMonth = "";
				String issuCmpnyCode;
				String issuCmpnyNm = "";
				String puchasCmpnyCode; 
				String puchasCmpnyNm = "";
				String splpc = "0";
				String vat = "0";
				String taxxpt = "0";

				String mrhst;
				String mrhstAdres;
				String mrhstRprsntv;
				String mrhstTelno;
				String rciptNo;

				// Defaults come from payAmount using the shared tax formula: 55000 gives vat 5000
				// and splpc 50000.
				long baseAmt = payAmount / 10;
				double baseValue;
				double taxValue;
				try {
					baseValue = (double) baseAmt;
					taxValue = baseValue * 0.90909091;
					long tax = Math.round(taxValue);
					vat = Long.toString(tax);
					splpc = Long.toString(payAmount - tax);

				} catch (Exception e) {
					e.printStackTrace();
					splpc = "0";
					vat = "0";
				}
							
				// Approval fields are read only when setleSuccesAt is O. Otherwise they stay
				// empty, and the report below is skipped.
				if (cardCashSe.equals("CARD")) {
					 if(setleSuccesAt.equals("O")) {
						 // 승인일때
						 confmNo = uri.getQueryParameter("confmNo"); 
						 confmDe = uri.getQueryParameter("confmDe");
						 confmTime = uri.getQueryParameter("confmTime"); 
						 cardNo = uri.getQueryParameter("cardNo");
						 instlmtMonth = uri.getQueryParameter("instlmtMonth");
						 issuCmpnyCode = uri.getQueryParameter("issuCmpnyCode");
						 issuCmpnyNm = URLDecoder.decode(uri.getQueryParameter("issuCmpnyNm"), "UTF-8"); 
						 puchasCmpnyCode = uri.getQueryParameter("puchasCmpnyCode"); 
						 puchasCmpnyNm = URLDecoder.decode(uri.getQueryParameter("puchasCmpnyNm"), "UTF-8"); 
					 } 
					 
					 // Only non-empty URI values replace the computed defaults; the cash branch
					 // below does the same.
					 if(delngSe.equals("1")) {
						// 값이 존재할때만 값 대체
							if(!CommonUtil.isEmpty2(uri.getQueryParameter("splpc"))) {
								splpc = uri.getQueryParameter("splpc");
							}
							if(!CommonUtil.isEmpty2(uri.getQueryParameter("vat"))) {
								vat = uri.getQueryParameter("vat");
							}
							if(!CommonUtil.isEmpty2(uri.getQueryParameter("taxxpt"))) {
								taxxpt =uri.getQueryParameter("taxxpt");
							}
							
						 
					 }	 
				} else if (cardCashSe.equals("CASH")) {
					if(setleSuccesAt.equals("O")) {
						// 승인일때
						 confmNo = uri.getQueryParameter("confmNo"); 
						 confmDe = uri.getQueryParameter("confmDe");
						 confmTime = uri.getQueryParameter("confmTime"); 
						 cardNo = uri.getQueryParameter("cardNo");
						 instlmtMonth = uri.getQueryParameter("instlmtMonth");
						 
						// For a cash result with delngSe 0, a 0 is appended to the month text, so
						// 3 becomes 30.
						if (uri.getQueryParameter("delngSe").equals("0")) {

							instlmtMonth = instlmtMonth + "0";
						}
					 }	 
					 if(delngSe.equals("1")) {
						 // 값이 존재할때만 값 대체
								if(!CommonUtil.isEmpty2(uri.getQueryParameter("splpc"))) {
									splpc = uri.getQueryParameter("splpc");
								}
								if(!CommonUtil.isEmpty2(uri.getQueryParameter("vat"))) {
									vat = uri.getQueryParameter("vat");
								}
								if(!CommonUtil.isEmpty2(uri.getQueryParameter("taxxpt"))) {
									taxxpt =uri.getQueryParameter("taxxpt");
								}
					 }	 
				}
	
				
				URLDecoder.decode(uri.getQueryParameter("aditInfo"), "UTF-8"); 
				
				try {
					// Shop name, address and representative are UTF-8 URL-encoded before being
					// placed in the query; the other values are inserted as they are.
					mrhst = URLEncoder.encode(selectedVan.value3, "UTF-8");
					mrhstAdres = URLEncoder.encode(selectedVan.value5, "UTF-8");
					mrhstRprsntv = URLEncoder.encode(selectedVan.value4, "UTF-8");
					mrhstTelno = selectedVan.value6;
					
					rciptNo = orderInfo.value0;
					
					String sendMMSImage = ""; 
					String cstmrTelno = orderInfo.value8;
					
					
					// delngSe 0 prefixes each amount with a minus sign, so 50000 becomes -50000.
					if (delngSe.equals("0")) {

						splpc = "-" + splpc;
						vat = "-" + vat;
						taxxpt = "-" + taxxpt;
					} 
					
					// Empty issuer or acquirer names are replaced with fixed labels, so the
					// receipt never carries a blank name.
					if (TextUtils.isEmpty(issuCmpnyNm)) issuCmpnyNm = "발급사명없음";
					if (TextUtils.isEmpty(puchasCmpnyNm)) puchasCmpnyNm = "매입사명없음";
					
					String url = "fpispksnet://receipt?bizrno=" + selectedVan.value2 +
						"&trmnlNo=" + selectedVan.value1 +
						"&mrhst=" + mrhst +
						"&mrhstAdres=" + mrhstAdres +
						"&mrhstRprsntv=" + mrhstRprsntv +
						"&mrhstTelno=" + mrhstTelno +
						"&cardCashSe=" + cardCashSe +
						"&delngSe=" + delngSe +
						"&setleMssage=" + setleMssage +
						"&rciptNo=" + rciptNo +
						"&confmNo=" + confmNo +
						"&confmDe=" + confmDe +
						"&confmTime=" + confmTime +
						"&cardNo=" + cardNo +
						"&instlmtMonth=" + instlmtMonth +
						"&issuCmpnyNm=" + issuCmpnyNm +
						"&puchasCmpnyNm=" + puchasCmpnyNm +
						"&splpc=" + splpc +
						"&vat=" + vat +
						"&taxxpt=" + taxxpt +
						"&cstmrTelno=" + cstmrTelno +
						sendMMSImage;
					
					String TEST = url;
					
					Log.e("TEST", TEST);
					// The receipt URL is posted with a 1000 ms delay before the approval check, so
					// it opens even when no approval number came back.
					uiHandler.postDelayed(new ReceiptUrlRunnable(this, url), 1000);
					
					if(CommonUtil.isEmpty2(confmNo)) {
						Toast.makeText(DeliveryApplication.getAppContext(), "승인이 되지 않았습니다.", Toast.LENGTH_SHORT).show();
						return;
					}
					
					// Only the card method 1002 reports the approval; for other methods the work
					// ends once the receipt is posted.
					switch(this.payMethod) {
					
					// 카드결제
					case "1002":				
						
						Intent data = new Intent();	
						data.putExtra("APPROVAL_NUM", confmNo);
						data.putExtra("TRAN_TYPE", "credit");
						data.putExtra("CARD_NUM", cardNo);
						data.putExtra("ACQUIRER_NAME", puchasCmpnyNm);
						data.putExtra("TOTAL_AMOUNT", String.valueOf(payAmount));
						data.putExtra("TAX", vat);
						data.putExtra("TIP", "0");
						data.putExtra("INSTALLMENT", instlmtMonth);
						data.putExtra("ORG_APPROVAL_NUM", "");
						data.putExtra("APPROVAL_DATE", confmDe + confmTime);
						data.putExtra("MERCHANT_NUM", orderInfo.value14);
						data.putExtra("SHOP_BIZ_NUM", selectedVan.value2);
						data.putExtra("SHOP_NAME", selectedVan.value3);
						data.putExtra("SHOP_OWNER", selectedVan.value4);
						data.putExtra("SHOP_ADDRESS", selectedVan.value5);
						data.putExtra("SHOP_TEL", selectedVan.value6);
						data.putExtra("SHOP_TID", selectedVan.value1);
						data.putExtra("VAN_PWD", selectedVan.value8);
						data.putExtra("PAY_ADD_VALUE_1", "");
						data.putExtra("PAY_ADD_VALUE_2", "");
						data.putExtra("PAY_ADD_VALUE_3", "");
						
						reportVanApproval(data, "0002");
						break;
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					return;
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
					Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
					marketLaunch.setData(Uri.parse("market://details?id=kr.co.firstpayment.app.ksnet"));
					startActivity(marketLaunch);
					return;
				}
			} catch(Exception e) {
				Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Picks which card app to use. With no list yet, it requests one under OD01_13_V01 and that
	 * listener takes over; an empty list shows an error. A single entry dispatches directly on its
	 * code: 0001, 0002, 0003 and 0004 go to the Kicc, Ksnet, Kismobile and Nice start methods, and
	 * other codes do nothing. Several entries show their value7 names in a dialog handled by
	 * VanSelectClickListener.
	 */
	private void choosePaymentVan() {
		
		if(this.vanList != null) {
			
			if(vanList.size() == 0) { 
				Toast.makeText(DeliveryApplication.getAppContext(), R.string.pay_vanlist_err_msg, Toast.LENGTH_SHORT).show();
				return;
			} else if(vanList.size() == 1) {
				if (vanList.get(0).value0.equals("0001")) {				
					startKiccPayment();
				}
				else if (vanList.get(0).value0.equals("0002")) {
					startKsnetPayment();
				}
				else if (vanList.get(0).value0.equals("0003")) {
					startKismobilePayment();
				}
				else if (vanList.get(0).value0.equals("0004")) {
					startNicePayment();
				}
			} else {
				vanNames = new CharSequence[vanList.size()];
				vanCodes = new String[vanList.size()];
				for (int i = 0; i < vanList.size(); i++) {
	            	vanNames[i] = vanList.get(i).value7;
	            	vanCodes[i] = vanList.get(i).value0;
	            }
				AlertDialog.Builder VanSelectedDialog = new AlertDialog.Builder(this);
				VanSelectedDialog.setTitle(R.string.pay_vanselect_title);
				VanSelectedDialog.setItems(vanNames, new VanSelectClickListener(this));
				VanSelectedDialog.show();
			}
			
		} else {
			showProgress();
			PreferenceHelper pref  = new PreferenceHelper(DeliveryApplication.getAppContext());
			
			String s1 = orderInfo.value0 + "\u2502";
			String s2 = pref.getString("WK_CODE", "") + "\u2502";
			
			String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
			String param = GsonUtil.getInstance().buildRequest("AWK1", "OD01_13_V01", s1+s2+"A"+"\u2502", CallSeq);
			TcpManager.getInstance().sendRequest(CallSeq, param, new PaymentTcpListener(this));
		}
	}
	
	/**
	 * Position of selectedVan in vanList. The start methods read vanList at this index to check
	 * the terminal id.
	 */
	private int selectedVanIndex = 0;
	/**
	 * Scans vanList and sets selectedVan and selectedVanIndex to the entry whose value0 equals
	 * vanType. There is no break, so with duplicate codes the last match wins. With no match, both
	 * fields keep their earlier values. An empty or null list clears selectedVan.
	 */
	final void selectVan(String vanType) {
				
		if (CommonUtil.isEmpty2(vanList)) {
			selectedVan = null;
			return;
		}else {
			
			for (int i = 0; i < vanList.size(); i++) {
				if (StringUtil.isEqual(vanType, vanList.get(i).value0)) {
					selectedVanIndex = i;
					selectedVan = vanList.get(i);						
				}
			}
		}
	}
	
	/**
	 * Opens the dialer with the number filled in (ACTION_DIAL places no call itself). An empty
	 * number or a failure shows the no-number toast.
	 */
	final void dialPhone(String telNum) {
		try {

			if (!CommonUtil.isEmpty2(telNum)) {
				Uri callUri = Uri.parse("tel:" + telNum);
				Intent intent = new Intent(Intent.ACTION_DIAL, callUri);
				startActivity(intent);
			} else {
				Toast.makeText(DeliveryApplication.getAppContext(), "전화번호가 없습니다.",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Logger2.errorWithThrowable(logTag, e);
			Toast.makeText(DeliveryApplication.getAppContext(),
					"전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * An smsto URI with ACTION_VIEW opens a messaging app addressed to the number; an empty number
	 * or a failure shows the same toast as dialPhone.
	 */
	final void sendSms(String telNum) {
		try {

			if (!CommonUtil.isEmpty2(telNum)) {
				Uri smsUri = Uri.parse("smsto:" + telNum);
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
				intent.setData(smsUri);
				startActivity(intent);
			} else {
				Toast.makeText(DeliveryApplication.getAppContext(),
						"전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Logger2.errorWithThrowable(logTag, e);
			Toast.makeText(DeliveryApplication.getAppContext(),
					"전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Asks for a delivery-fee change after a destination change, under MG00_03_V01. The fields
	 * are: fixed 1, 2 and 1009; a fixed message; that message with order number and WK_NAME; 0,
	 * value0, value12 and two blanks; W, WK_CODE, WK_ID, device id and A; then 5 with BR_CODE and
	 * three blanks. It is sent only when the order is found in Realm.
	 */
	final void requestDeliveryChange() {
		
		try {
			showProgress();
			PreferenceHelper pref  = new PreferenceHelper(DeliveryApplication.getAppContext());
				
			StringBuilder sbVal = new StringBuilder();
			DeliveryOrder order = findOrder(orderNo);
			if(!CommonUtil.isEmpty2(order)) {
				
				sbVal.append("1" + "\u2502");
				sbVal.append("2" + "\u2502");
				sbVal.append("1009" + "\u2502");
				sbVal.append("도착지 변경으로 배송료 변경 요청합니다."+ "\u2502");
	            sbVal.append(
		                "도착지 변경으로 배송료 변경 요청합니다." + "\n" + "주문번호:[" + order.getOrdNo() + "]" + "\n" + "배송원이름:[" + pref.getString("WK_NAME", "") + "]"
		                        + "\u2502");
	            sbVal.append("0" + "\u2502");
	            
	            String s1 = orderInfo.value0 + "\u2502";
	            String s2 = orderInfo.value12 + "\u2502";
	            
	            sbVal.append(s1);//주문번호
	            sbVal.append(s2);
	            
	            sbVal.append("\u2502");
	            
	            sbVal.append("\u2502");
	            
	            sbVal.append("W"+ "\u2502");
	            sbVal.append(pref.getString("WK_CODE", "")+ "\u2502");
			    sbVal.append(pref.getString("WK_ID", "") + "\u2502");
				sbVal.append(DeviceInfo.getDeviceId() + "\u2502");
				
				sbVal.append("A" + "\u2502");
				sbVal.append("5"+ "\u2502");
				sbVal.append(pref.getString("BR_CODE", "")+ "\u2502");
				
				sbVal.append("\u2502");
				
				sbVal.append("\u2502");
				
				sbVal.append("\u2502");
				
				String CallSeq = "MSG2" + AppUtils.incrementTcpCount();
				String param = GsonUtil.getInstance().buildRequest("MSG2", "MG00_03_V01", sbVal.toString(), CallSeq);
				
				TcpManager.getInstance().sendRequest(CallSeq, param, new PaymentTcpListener2(this));
			} 
		} catch (Exception e) {
			Logger2.errorWithThrowable(logTag, e);
		}
	}
}
