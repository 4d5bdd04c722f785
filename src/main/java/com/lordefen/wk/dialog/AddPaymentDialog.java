/*
 * Runs one added payment through steps that share the fields order, orderNum, vanList, shop and
 * payAmount. onClick checks the amount, and requestAddOrder asks for the added order. A payWith
 * method then picks the VAN row, launches that app and logs the launch. Results come back through
 * onActivityResult (request codes 0 and 3), through the receiver registered in onCreate, or
 * through the payment scheme after launchAppPos. Approvals go to savePaymentResult. shopData,
 * addCardLog and the launch methods all read shop, so selectShop must have succeeded before any of
 * them runs.
 */
package com.lordefen.wk.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.NoticeInfo;
import com.lordefen.wk.data.OrderConfig;
import com.lordefen.wk.database.OrderListRepository;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.DateUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 추가 결제: takes an added card amount for the order in extra "ORDER" (OrderConfig), asks the
 * server for the added order's number and the store's VAN terminals (AddOrderResponseListener),
 * then hands the amount to the chosen VAN app. An approval is stored locally, reported to the
 * server (AddPaymentTcpListener) and logged (AddPaymentTcpListener2).
 * Rows of the add-order reply: C_0 added order no, C_1 VAN code, C_2 TID, C_3 biz no, C_4 shop
 * name, C_5 owner, C_6 address, C_7 tel, C_8 VAN name, C_9 VAN password.
 */
public class AddPaymentDialog extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes that onActivityResult tells apart: 0 is VAN code 0001 and 3 is VAN code 0002.
	 */
	private final int REQ_KICC_PAYMENT = 0;
	private final int REQ_BLUE_CHECK = 3;

	final String tag = AddPaymentDialog.class.getSimpleName();

	OrderConfig order;
	NoticeInfo shop;
	String payType;
	String orderNum;
	/**
	 * Rows of the add-order reply. selectShop scans them by VAN code in value1. The payWith
	 * methods need this list and orderNum filled before they run.
	 */
	ArrayList<NoticeInfo> vanList;
	CharSequence[] installmentOptions;
	String[] vanCodes;

	/**
	 * Parsed again on each payment tap. It is above 0 whenever requestAddOrder runs, and it is the
	 * amount that every launch, record and log uses.
	 */
	private long payAmount = 0;
	private EditText amountEdit;
	private BroadcastReceiver resultReceiver = new CardApprovalReceiver(this);
	/**
	 * Set only after registering succeeds. It guards unregisterReceiver so that the receiver is
	 * unregistered at most once.
	 */
	private boolean receiverRegistered = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_add_payment);

		// getSerializableExtra gives null when ORDER is absent. The screen then ends before any
		// view is wired or the receiver is registered.
		order = (OrderConfig) getIntent().getSerializableExtra("ORDER");
		if (order == null) {
			Toast.makeText(DeliveryApplication.getAppContext(), "주문번호가 없습니다.", Toast.LENGTH_SHORT).show();
			finish();
			// Returning here leaves receiverRegistered false, so disconnectVan in onDestroy does
			// not try to unregister.
			return;
		}
		// the VAN apps take cards only
		payType = "1002";

		((TextView) findViewById(R.id.tv_order_no)).setText(order.value0);
		amountEdit = (EditText) findViewById(R.id.tv_amt);
		((Button) findViewById(R.id.btn_payment)).setOnClickListener(this);
		((ImageButton) findViewById(R.id.btn_close)).setOnClickListener(this);

		// Listens for broadcasts with action MAIN while this screen lives. CardApprovalReceiver
		// handles them.
		registerReceiver(resultReceiver, new IntentFilter(Intent.ACTION_MAIN));
		receiverRegistered = true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_close) {
			finish();
		} else if (v.getId() == R.id.btn_payment) {
			try {
				// Empty or non-numeric text throws and becomes 0. For example, " 15000 " parses to
				// 15000 after trim, while "15,000" gives 0 and is refused below.
				payAmount = Long.parseLong(amountEdit.getText().toString().trim());
			} catch (Exception e) {
				payAmount = 0;
			}
			if (payAmount <= 0) {
				Toast.makeText(DeliveryApplication.getAppContext(), "결제 금액을 입력하세요.", Toast.LENGTH_SHORT).show();
				return;
			}
			requestAddOrder();
		}
	}

	private void requestAddOrder() {
		showProgress();
		PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
		// Fields are the order number, WK_CODE, the amount and a fixed "A", each closed by the │
		// separator, e.g. "1234│C01│15000│A│".
		String val = order.value0 + "\u2502" + pref.getString("WK_CODE", "") + "\u2502" + payAmount + "\u2502" + "A" + "\u2502";
		// A new counter value on each call makes every sequence id distinct.
		String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
		String param = GsonUtil.getInstance().buildRequest("AWK1", "OD01_12_V01", val, CallSeq);
		TcpManager.getInstance().sendRequest(CallSeq, param, new AddOrderResponseListener(this));
	}

	private boolean selectShop(String vanCode) {
		// Cleared first so that a failed match never leaves the previous VAN's row in place.
		shop = null;
		if (vanList != null) {
			for (NoticeInfo van : vanList) {
				// There is no break, so when several rows share the VAN code the last one wins.
				if (StringUtil.isEqual(vanCode, van.value1)) {
					shop = van;
				}
			}
		}
		// A row without a TID (value2) or a business number (value3) counts as no match, and the
		// caller stops after the toast.
		if (shop == null || !StringUtil.isNotEmpty(shop.value2) || !StringUtil.isNotEmpty(shop.value3)) {
			Toast.makeText(DeliveryApplication.getAppContext(), "가맹점 연결 정보가 없어서 카드결제를 하실 수 없습니다.", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private boolean isInstalled(String packageName) {
		// An app with a launch intent counts as installed.
		if (getPackageManager().getLaunchIntentForPackage(packageName) != null) {
			return true;
		}
		// Otherwise this opens the package's store page and returns false, so the caller drops the
		// payment. If no app can show the page, the exception is only logged.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	private void askInstallment(DialogInterface.OnClickListener listener) {
		// Item i means i months, and 0 means lump sum. The listener receives the tapped index, so
		// tapping item 3 means 3 months.
		CharSequence[] installmentValues = new CharSequence[100];
		for (int i = 0; i < 100; i++) {
			installmentValues[i] = i == 0 ? "일시불" : i + "개월";
		}
		AlertDialog.Builder installmentDialog = new AlertDialog.Builder(this);
		installmentDialog.setTitle(R.string.pay_installment_title);
		installmentDialog.setItems(installmentValues, listener);
		installmentDialog.show();
	}

	final void payWithKicc() {
		// The install check runs first, so a missing app opens the store page without the shop
		// toast.
		if (!isInstalled("kr.co.kicc.ecm") || !selectShop("0001")) {
			return;
		}
		// Installments are offered from 50000 up. Anything below that is paid lump sum (0).
		if (payAmount >= 50000) {
			askInstallment(new AddPaymentTypeClickListener(this));
		} else {
			launchKiccApp(0);
		}
	}

	final void payWithBlueCheck() {
		if (!selectShop("0002")) {
			return;
		}
		// There is no install check before launching. A missing app shows up as
		// ActivityNotFoundException, and isInstalled is then used only to open the store page.
		try {
			Intent intent = new Intent("BLUE_CHECK_APP");
			intent.putExtra("TR_TYPE", "credit");
			intent.putExtra("TID", shop.value2);
			intent.putExtra("TOTAL_AMOUNT", String.valueOf(payAmount));
			intent.putExtra("TAX", taxOf(payAmount));
			intent.putExtra("TIP", "0");
			intent.putExtra("INSTALLMENT", "00");
			intent.putExtra("APPROVAL_NUM", "");
			intent.putExtra("APPROVAL_DATE", "");
			intent.putExtra("TR_REQ_PHONE", order.value6);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setComponent(new ComponentName("com.bluecheck.ksnet", "com.bluecheck.ksnet.SharedActivity"));
			startActivityForResult(intent, REQ_BLUE_CHECK);
		} catch (ActivityNotFoundException e) {
			isInstalled("com.bluecheck.ksnet");
		}
	}

	final void payWithKismobile() {
		if (!isInstalled("com.kismobile") || !selectShop("0003")) {
			return;
		}
		if (payAmount >= 50000) {
			askInstallment(new AddPaymentItemClickListener(this));
		} else {
			startKismobilePay(0);
		}
	}

	final void payWithNiceVan() {
		if (!isInstalled("kr.co.nicevan.apppos") || !selectShop("0004")) {
			return;
		}
		// The threshold here is strictly above 50000, so exactly 50000 is paid lump sum with the
		// "0100" type.
		if (payAmount > 50000) {
			askInstallment(new AddPaymentClickListener(this));
		} else {
			launchAppPos("0100", 0);
		}
	}

	final void launchKiccApp(int installment) {
		Intent intent = new Intent("android.intent.action.MAIN");
		// orderNum, the added order's number, serves as both the transaction number and the order
		// number.
		intent.putExtra("TRAN_NO", orderNum);
		intent.putExtra("TRAN_TYPE", "credit");
		intent.putExtra("TOTAL_AMOUNT", String.valueOf(payAmount));
		intent.putExtra("TAX", taxOf(payAmount));
		intent.putExtra("TIP", "0");
		intent.putExtra("ORDER_NUM", orderNum);
		intent.putExtra("CUSTOMER_CODE", order.value14);
		intent.putExtra("RECEIPT_EMAIL", "");
		intent.putExtra("RECEIPT_SMS", order.value8);
		intent.putExtra("INSTALLMENT", String.valueOf(installment));
		intent.putExtra("SHOP_TID", shop.value2);
		intent.putExtra("SHOP_BIZ_NUM", shop.value3);
		intent.putExtra("SHOP_NAME", shop.value4);
		intent.putExtra("SHOP_OWNER", shop.value5);
		intent.putExtra("SHOP_ADDRESS", shop.value6);
		intent.putExtra("SHOP_TEL", shop.value7);
		// Caller-side transaction id: 12 digits from the current time, year down to seconds.
		intent.putExtra("APPCALL_TRAN_NO", DateUtil.formatCurrentTime("yyMMddHHmmss"));
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(new ComponentName("kr.co.kicc.ecm", "kr.co.kicc.ecm.SmartCcmsMain"));
		startActivityForResult(intent, REQ_KICC_PAYMENT);
		// Log type 1 is sent right after the launch. onActivityResult later sends 3 for a
		// cancelled or failed result, or 2 with the approval number.
		addCardLog("KICC", "1", "");
	}

	final void startKismobilePay(int installment) {
		Intent intent = new Intent("com.kismobile.pay");
		intent.putExtra("uuid", orderNum);
		intent.putExtra("bizNo", shop.value3);
		intent.putExtra("serialNo", shop.value2);
		intent.putExtra("downPasswordNo", shop.value9);
		intent.putExtra("type", "card");
		intent.putExtra("mode", "pay");
		// The amount is narrowed to int here, unlike the string amounts sent to the other apps.
		intent.putExtra("amount", (int) payAmount);
		intent.putExtra("taxFree", 0);
		intent.putExtra("fee", 0);
		intent.putExtra("installment", installment);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// Started without a request code, so no result from this app reaches onActivityResult.
		startActivity(intent);
		addCardLog("KIS", "1", "");
	}

	/** NICE AppPOS answers through the payment scheme (NiceResultActivity); here the record is kept locally first. */
	final void launchAppPos(String guBun, int installment) {
		Intent datas = shopData();
		datas.putExtra("APPROVAL_NUM", "");
		datas.putExtra("CARD_NUM", "");
		datas.putExtra("ACQUIRER_NAME", "");
		datas.putExtra("TOTAL_AMOUNT", "");
		datas.putExtra("TAX", "");
		datas.putExtra("TIP", "");
		datas.putExtra("INSTALLMENT", String.valueOf(installment));
		datas.putExtra("APPROVAL_DATE", "");
		// Stored with empty approval fields before leaving, because this screen finishes right
		// after the launch.
		saveVanRecord(datas, "0004");

		// intMon is always at least two digits: 3 gives "03" and 12 gives "12". oid is the current
		// time as MMddHHmmss.
		String url = "apppos://pay?gubun=" + guBun
				+ "&price=" + payAmount
				+ "&bizno=APPPOS_BIZ_NO"
				+ "&catid=APPPOS_CAT_ID"
				+ "&oid=" + new SimpleDateFormat("MMddHHmmss").format(new java.util.Date())
				+ "&intMon=" + (installment < 10 ? "0" + installment : String.valueOf(installment))
				+ "&appCatid=" + shop.value2
				+ "&finishActivity=true"
				+ "&printOff=true"
				+ "&merchantReserved1=0"
				+ "&merchantReserved2=" + orderNum
				+ "&returnURI=" + DeliveryApplication.getConfiguration().getPaymentScheme() + "://pay";
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setData(Uri.parse(url));
		startActivity(intent);
		// Finishing here runs onDestroy, which unregisters the receiver.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result without an approval number counts as a failure, including RESULT_OK with no
		// data. Only request 0 logs the failure.
		if (resultCode != Activity.RESULT_OK || data == null
				|| !StringUtil.isNotEmpty(data.getStringExtra("APPROVAL_NUM"))) {
			if (requestCode == REQ_KICC_PAYMENT) {
				addCardLog("KICC", "3", "");
			}
			return;
		}
		Intent datas = shopData();
		datas.putExtra("APPROVAL_NUM", data.getStringExtra("APPROVAL_NUM"));
		datas.putExtra("CARD_NUM", data.getStringExtra("CARD_NUM"));
		datas.putExtra("TOTAL_AMOUNT", data.getStringExtra("TOTAL_AMOUNT"));
		datas.putExtra("TAX", data.getStringExtra("TAX"));
		datas.putExtra("TIP", data.getStringExtra("TIP"));
		datas.putExtra("APPROVAL_DATE", data.getStringExtra("APPROVAL_DATE"));
		// Request 0 takes the installment and acquirer from the app's result. Request 3 always
		// records installment 0 and takes the acquirer from CARD_NAME.
		if (requestCode == REQ_KICC_PAYMENT) {
			datas.putExtra("ACQUIRER_NAME", data.getStringExtra("ACQUIRER_NAME"));
			datas.putExtra("INSTALLMENT", data.getStringExtra("INSTALLMENT"));
			savePaymentResult(datas, "0001");
			addCardLog("KICC", "2", data.getStringExtra("APPROVAL_NUM"));
		} else if (requestCode == REQ_BLUE_CHECK) {
			datas.putExtra("ACQUIRER_NAME", data.getStringExtra("CARD_NAME"));
			datas.putExtra("INSTALLMENT", "0");
			savePaymentResult(datas, "0002");
		}
	}

	/** The store and order values every approval record carries. */
	private Intent shopData() {
		Intent datas = new Intent();
		datas.putExtra("TRAN_TYPE", "credit");
		datas.putExtra("ORG_APPROVAL_NUM", "");
		datas.putExtra("MERCHANT_NUM", order.value14);
		// shop must already be set by a successful selectShop; otherwise these reads throw
		// NullPointerException.
		datas.putExtra("SHOP_TID", shop.value2);
		datas.putExtra("SHOP_BIZ_NUM", shop.value3);
		datas.putExtra("SHOP_NAME", shop.value4);
		datas.putExtra("SHOP_OWNER", shop.value5);
		datas.putExtra("SHOP_ADDRESS", shop.value6);
		datas.putExtra("SHOP_TEL", shop.value7);
		datas.putExtra("VAN_PWD", shop.value9);
		datas.putExtra("PAY_ADD_VALUE_1", "");
		datas.putExtra("PAY_ADD_VALUE_2", "");
		datas.putExtra("PAY_ADD_VALUE_3", "");
		return datas;
	}

	private static String taxOf(long amount) {
		// amount / 10 is integer division done before the multiply. For 15000 that gives 1500 *
		// 0.90909091 = 1363.64, rounded to 1364, and 15005 gives the same result.
		return String.valueOf(Math.round((double) (amount / 10) * 0.90909091));
	}

	private void saveVanRecord(Intent data, String vanTypeCd) {
		try {
			// Failures thrown by the repository call are only logged. The callbacks receive this
			// dialog.
			OrderListRepository.getInstance().saveOrderList(orderNum, data, vanTypeCd, new AddPaymentSuccessCallback(this), new AddPaymentErrorCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Keeps the approval locally and reports it (OD01_08_V03); the reply completes the added order. */
	final void savePaymentResult(Intent data, String vanTypeCd) {
		// Without an approval number nothing is stored or reported.
		if (!StringUtil.isNotEmpty(data.getStringExtra("APPROVAL_NUM"))) {
			return;
		}
		saveVanRecord(data, vanTypeCd);
		showProgress();

		PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
		// Fields, each closed by │, in order: order number, WK_ID, "W", VAN code, TID, approval
		// number, "11", the 14 keys below, WK_CODE, "0", and the three add values (26 fields in
		// all).
		StringBuilder sbVal = new StringBuilder();
		sbVal.append(orderNum + "\u2502");
		sbVal.append(pref.getString("WK_ID", "") + "\u2502");
		sbVal.append("W" + "\u2502");
		sbVal.append(vanTypeCd + "\u2502");
		sbVal.append(data.getStringExtra("SHOP_TID") + "\u2502");
		sbVal.append(data.getStringExtra("APPROVAL_NUM") + "\u2502");
		sbVal.append("11" + "\u2502");
		String[] keys = {"CARD_NUM", "ACQUIRER_NAME", "TOTAL_AMOUNT", "TAX", "TIP", "INSTALLMENT", "ORG_APPROVAL_NUM",
				"APPROVAL_DATE", "MERCHANT_NUM", "SHOP_BIZ_NUM", "SHOP_NAME", "SHOP_OWNER", "SHOP_ADDRESS", "SHOP_TEL"};
		for (String key : keys) {
			sbVal.append(data.getStringExtra(key) + "\u2502");
		}
		sbVal.append(pref.getString("WK_CODE", "") + "\u2502");
		sbVal.append("0" + "\u2502");
		sbVal.append(data.getStringExtra("PAY_ADD_VALUE_1") + "\u2502");
		sbVal.append(data.getStringExtra("PAY_ADD_VALUE_2") + "\u2502");
		sbVal.append(data.getStringExtra("PAY_ADD_VALUE_3") + "\u2502");

		String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
		String param = GsonUtil.getInstance().buildRequest("AWK1", "OD01_08_V03", sbVal.toString(), CallSeq);
		TcpManager.getInstance().sendRequest(CallSeq, param, new AddPaymentTcpListener(this));
	}

	/** VAN log (CL01_01_V01). */
	final void addCardLog(String vanType, String tranType, String approvalNum) {
		PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
		// Joined with slashes in this order: log type, WK_CODE, order number, amount, business
		// number, TID, VAN password, approval number. The text is then sent as log type│VAN
		// name│text│.
		String logData = tranType
				+ "/" + pref.getString("WK_CODE", "")
				+ "/" + orderNum
				+ "/" + payAmount
				+ "/" + shop.value3
				+ "/" + shop.value2
				+ "/" + shop.value9
				+ "/" + approvalNum;
		String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
		String param = GsonUtil.getInstance().buildRequest("AWK1", "CL01_01_V01", tranType + "\u2502" + vanType + "\u2502" + logData + "\u2502", CallSeq);
		TcpManager.getInstance().sendRequest(CallSeq, param, new AddPaymentTcpListener2(this));
	}

	/** Stops listening for VAN app results. */
	final void disconnectVan() {
		if (receiverRegistered) {
			// The flag is cleared before unregistering, so a second call does nothing even if the
			// first attempt threw.
			receiverRegistered = false;
			try {
				unregisterReceiver(resultReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Runs before super so that the receiver is released while the activity is still alive.
		disconnectVan();
		super.onDestroy();
	}
}
