/*
 * Handles the result that the NICE payment app sends back through a URI: it reads the query
 * parameters, checks a SHA-256 hash over key fields, and shows the outcome. On an approved result,
 * handlePayment fills an Intent with card, amount and shop data, and sendTransaction hands that
 * Intent to OrderListRepository for local saving. sendTransaction also flattens it into a
 * "│"-separated record sent over TCP as OD01_08_V03. The fields gubunCode, hashVerified and
 * approved are set step by step while one result is processed. Any finish goes back to
 * MainActivity.
 */
package com.lordefen.wk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.PaymentRequest;
import com.lordefen.wk.database.OrderListRepository;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.StringUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NiceResultActivity extends BaseActivity implements View.OnClickListener {

	private static Logger logger = LoggerFactory.getLogger(NiceResultActivity.class);

	private final String tag = NiceResultActivity.class.getSimpleName();

	/**
	 * Supplies the stored order (shop and merchant data) for the intent, and saves the approval
	 * together with its callbacks.
	 */
	private OrderListRepository vanManager;

	private TextView resultText;

	private Button okButton;

	private String orderNo = null;

	/**
	 * Replaced by the URI's merchantReserved1 value, which may be null. It is passed unchanged
	 * into the server record.
	 */
	private String merchantReserved1 = "0";

	/**
	 * gubunCode selects the transaction kind (0101, 0401, 0201, 0501 or 0701). approved becomes
	 * true only after hashVerified is true and resultCode is "0000".
	 */
	String gubunCode = null;
	boolean hashVerified = false;
	boolean approved = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_nice_result);

		vanManager = OrderListRepository.getInstance();

		resultText = (TextView) findViewById(R.id.tv_result_msg);
		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);

		// The result is read only once, in onCreate; a later intent delivered to this instance is
		// not processed.
		if (getIntent() != null) {

			handleResultUri();
		}

	}

	/**
	 * 결제결과데이터를 처리한다.
	 */
	private void handleResultUri() {

		// nice에서 uri스키마로 넘어온 파라메터를 해석한다.
		Uri uri = getIntent().getData();
		// A launch without a data URI has no result to process, so only a message is shown.
		if (uri != null) {

			Log.d(tag, getIntent().getData().toString());

			gubunCode = uri.getQueryParameter("gubun");
			String result = uri.getQueryParameter("resultCode");

			String oid = uri.getQueryParameter("oid");
			String APPCATID = uri.getQueryParameter("appCatid");

			merchantReserved1 = uri.getQueryParameter("merchantReserved1");
			// The order number travels in merchantReserved2 and is the key for both the local
			// lookup and the server record.
			orderNo = uri.getQueryParameter("merchantReserved2");

			// gubun 0701 goes on to handlePayment even when resultCode is not "0000"; every other
			// case needs resultCode "0000". Anything else shows the failure with its code.
			if (gubunCode.equals("0701") || result.equals("0000")) {

				if(CommonUtil.isEmpty2(orderNo)) {

					Toast.makeText(DeliveryApplication.getAppContext(), "주문번호가 없습니다.", Toast.LENGTH_SHORT ).show();
					return;
				}

				handlePayment(orderNo, uri, result);
			}
			else {

				resultText.setText("실패" +":"+ result);
			}
		} else {

			resultText.setText("결과값 없음");
		}
	}

	private void handlePayment(String orderNo, Uri uri, String result) {

		// Also rejects the literal text "null", which a query value can carry.
		if (CommonUtil.isEmpty2(orderNo) || orderNo.equals("null")) {

			Toast.makeText(DeliveryApplication.getAppContext(), "주문번호가 없습니다.", Toast.LENGTH_SHORT ).show();
			return;
		}

		// Sets the success text before verification; the failure texts below overwrite it if the
		// hash or result check fails.
		if (gubunCode.equals("0101")) {

			resultText.setText("결제 완료");

		} else if (gubunCode.equals("0401")) 
		{ 
			resultText.setText("결제취소 완료");
		} else if (gubunCode.equals("0201")) { 
			resultText.setText("현금영수증 승인 완료"); 
		} else if (gubunCode.equals("0501")) {
			resultText.setText("현금영수증 취소 완료"); 
		}

		String recvHash = uri.getQueryParameter("hash");
		String rAppNo = uri.getQueryParameter("appNo");
		String rAppDt = uri.getQueryParameter("appDt");
		String rPrice = uri.getQueryParameter("appPrice");
		String rHalbu = uri.getQueryParameter("intMon");
		String rCardNo = uri.getQueryParameter("cardNo");
		String rIssuerCd = uri.getQueryParameter("issuerCd");
		String rAcquirerCd = uri.getQueryParameter("acquirerCd");

		//////해쉬검증
		if (!gubunCode.equals("0701")) {

			// The hash covers gubun, resultCode, appNo, appPrice and appDt joined without
			// separators, in this order; a missing parameter joins as the text "null".
			String hashData = gubunCode + result + rAppNo + rPrice + rAppDt;
			String makeHash = sha256Hex(hashData);

			if (recvHash.equals(makeHash)) {

				hashVerified = true;

			} else {

				resultText.setText("검증 실패");
			}
		}

		if (hashVerified) {

			if (result.equals("0000")) {
				Log.d(tag, "HASH검증,거래 성공");
				approved = true;

			} else
			{
				Log.d(tag, "HASH검증 실패");
				resultText.setText("HASH검증" + "\n검증실패");
			}

		} else
		{
			Log.d(tag, "거래 실패");
			resultText.setText("거래 실패");
		}

		// Only a hash-verified result with code "0000" reaches the save and the server call.
		if (approved) {

			// Shop, merchant and VAN data are taken from the stored order rather than the URI.
			PaymentRequest saveVan = vanManager.getOrderData(orderNo);
			String appNo = rAppNo;

			Intent i = new Intent();
			i.putExtra("APPROVAL_NUM", appNo);

			// 0401 maps to credit_cancel, 0201 to p_cash and 0501 to p_cash_cancel; any other
			// gubun, 0101 included, becomes credit. sendTransaction turns these names into numeric
			// codes.
			if (gubunCode.equals("0401")) {
				i.putExtra("TRAN_TYPE", "credit_cancel");
			}
			else if (gubunCode.equals("0201")) {
				i.putExtra("TRAN_TYPE", "p_cash");
			}
			else if (gubunCode.equals("0501")) {
				i.putExtra("TRAN_TYPE", "p_cash_cancel");
			}
			else {
				i.putExtra("TRAN_TYPE", "credit");
			}
			i.putExtra("CARD_NUM", rCardNo);// 카드번호
			i.putExtra("ACQUIRER_NAME", cardIssuerName(rIssuerCd));// 카드명
			i.putExtra("TOTAL_AMOUNT", rPrice); // 결제 금액
			// TAX is a tenth of the price, truncated by long division, times about 10/11, then
			// rounded. For example, 11000 gives 1100, then 1000; 12345 gives 1234, then 1121.82,
			// rounded to 1122. If parsing throws, TAX is "0".
			long suamt = 0;
			try {
				suamt = StringUtil.toLong(rPrice)/10;
				double d_suamt = (double) suamt;
				d_suamt = d_suamt * 0.90909091;
				long tax = Math.round(d_suamt);
				i.putExtra("TAX", String.valueOf(tax));
			}
			catch (Exception e) {
				e.printStackTrace();
				i.putExtra("TAX", "0");
			}

			i.putExtra("TIP", "0");

			// Cash-receipt kinds carry an empty installment; card kinds forward intMon.
			if (gubunCode.equals("0401")) {
				i.putExtra("INSTALLMENT", rHalbu);
			}
			else if (gubunCode.equals("0201")) {
				i.putExtra("INSTALLMENT", "");
			}
			else if (gubunCode.equals("0501")) {
				i.putExtra("INSTALLMENT", "");
			}
			else {
				i.putExtra("INSTALLMENT", rHalbu);
			}

			i.putExtra("ORG_APPROVAL_NUM", "");
			i.putExtra("APPROVAL_DATE", rAppDt);
			i.putExtra("MERCHANT_NUM", saveVan.getMerchantNum());
			i.putExtra("SHOP_BIZ_NUM", saveVan.getShopBizNum());
			i.putExtra("SHOP_NAME", saveVan.getShopName());
			i.putExtra("SHOP_OWNER", saveVan.getShopOwner());
			i.putExtra("SHOP_ADDRESS", saveVan.getShopAddress());
			i.putExtra("SHOP_TEL", saveVan.getShopTel());
			i.putExtra("SHOP_TID", saveVan.getShopTid());
			i.putExtra("VAN_PWD", saveVan.getVanPwd());
			i.putExtra("PAY_ADD_VALUE_1", "");
			i.putExtra("PAY_ADD_VALUE_2", "");
			i.putExtra("PAY_ADD_VALUE_3", "");

			// "0004" is passed as the VAN type and ends up in both the saved order and the server
			// record.
			sendTransaction(i, "0004");
		}
	}

	/**
	 * Saves the approval locally, then sends it to the server. Without a non-empty APPROVAL_NUM
	 * neither step runs.
	 */
	private void sendTransaction(Intent intent, String vanType) { 

		String approvalNum = intent.getStringExtra("APPROVAL_NUM");

		if (!StringUtil.isNotEmpty(approvalNum)) {

			return;
		}

		// db 저장
		try {

			// A failure in the save is only printed, and the server call still goes out. Its
			// results arrive through the two handler objects.
			vanManager.saveOrderList(orderNo, intent, vanType, new NiceResultSuccessCallback(this), new CartOrderErrorHandler(this));
		} 
		catch (Exception e) { 

			e.printStackTrace();
		}

		// Shows progress before sending; the TCP listener receives the reply.
		showProgress();

		PreferenceHelper pref =  new PreferenceHelper(DeliveryApplication.getAppContext());

		// 승인내역을 │ 로 구분하여 서버로 전송한다.
		StringBuilder sbVal = new StringBuilder();
		sbVal.append(orderNo+"│");
		sbVal.append(pref.getString("WK_ID", "")+"│");
		sbVal.append("W"+"│");
		sbVal.append(vanType+"│");
		sbVal.append(intent.getStringExtra("SHOP_TID")+"│");
		sbVal.append(intent.getStringExtra("APPROVAL_NUM")+"│");
		// Card approval maps to 11 and cancel to 12, easy pay to 31/32, and cash receipt to 21/22.
		// Any other type appends nothing, which shifts every later field by one.
		switch (intent.getStringExtra("TRAN_TYPE")) { 
			case "credit": 
				sbVal.append("11"+"│"); 
				break; 
			case "credit_cancel": 
				sbVal.append("12"+"│"); 
				break; 
			case "easy_pay": 
				sbVal.append("31"+"│"); 
				break; 
			case "easy_pay_cancel": 
				sbVal.append("32"+"│"); 
				break; 
			case "p_cash": 
				sbVal.append("21"+"│"); 
				break; 
			case "p_cash_cancel":
				sbVal.append("22"+"│"); 
			default: 
				break;
		}
		sbVal.append(intent.getStringExtra("CARD_NUM")+"│");
		sbVal.append(intent.getStringExtra("ACQUIRER_NAME")+"│");
		try{
			sbVal.append(intent.getStringExtra("TOTAL_AMOUNT")+"│");
		}
		catch (Exception e){
			sbVal.append("0"+"│");
		}

		try{
			sbVal.append(intent.getStringExtra("TAX")+"│");
		}
		catch (Exception e){
			sbVal.append("0"+"│");
		}

		try{
			sbVal.append(intent.getStringExtra("TIP")+"│");
		}
		catch (Exception e){
			sbVal.append("0"+"│");
		}
		sbVal.append(intent.getStringExtra("INSTALLMENT")+"│");
		sbVal.append(intent.getStringExtra("ORG_APPROVAL_NUM")+"│");
		sbVal.append(intent.getStringExtra("APPROVAL_DATE")+"│");
		sbVal.append(intent.getStringExtra("MERCHANT_NUM")+"│");
		sbVal.append(intent.getStringExtra("SHOP_BIZ_NUM")+"│");
		sbVal.append(intent.getStringExtra("SHOP_NAME")+"│");
		sbVal.append(intent.getStringExtra("SHOP_OWNER")+"│");
		sbVal.append(intent.getStringExtra("SHOP_ADDRESS")+"│");
		sbVal.append(intent.getStringExtra("SHOP_TEL")+"│");
		sbVal.append(pref.getString("WK_CODE", "")+"│");
		sbVal.append(merchantReserved1+"│");
		sbVal.append(intent.getStringExtra("PAY_ADD_VALUE_1")+"│");
		sbVal.append(intent.getStringExtra("PAY_ADD_VALUE_2")+"│");
		sbVal.append(intent.getStringExtra("PAY_ADD_VALUE_3")+"│");

		// Each request gets a sequence id, "AWK1" plus an incremented counter, which TcpManager
		// uses to pair the reply with the listener.
		String CallSeq = "AWK1"+AppUtils.incrementTcpCount();
		String param = GsonUtil.getInstance().buildRequest("AWK1", "OD01_08_V03", sbVal.toString(), CallSeq);
		TcpManager.getInstance().sendRequest(CallSeq, param, new NiceResultTcpListener(this));

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btn_ok) {

			finish();
		}
	}

	/**
	 * Every finish, whether from the OK button or elsewhere, brings the existing MainActivity to
	 * the front and clears the activities above it instead of starting a new copy.
	 */
	@Override
	public void finish() {

		Intent result_intent = new Intent(this, MainActivity.class);
		result_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(result_intent);

		super.finish();
	}

	/**
	 * Encodes the digest of the text's default-charset bytes as lowercase hex, two characters per
	 * byte, so the result has 64 characters. It returns null if SHA-256 is unavailable.
	 */
	public static String sha256Hex(String msg) {
		String SHA = ""; 
		try{
			MessageDigest sh = MessageDigest.getInstance("SHA-256"); 
			sh.update(msg.getBytes()); 
			byte byteData[] = sh.digest();
			StringBuffer sb = new StringBuffer(); 
 
			for(int i = 0 ; i < byteData.length ; i++){
				// Adding 0x100 forces three hex digits and substring(1) drops the leading 1. For
				// example, byte 0x0a gives 266, then "10a", then "0a", so leading zeros are kept.
				sb.append(Integer.toString((byteData[i]&0xff) + 0x100, 16).substring(1));
			}
 
			SHA = sb.toString();
		} 
		catch(NoSuchAlgorithmException e){
			e.printStackTrace(); 
			SHA = null; 
		} 
		return SHA;
	}

	/**
	 * Maps the two-digit issuer code to a display name. A null or unknown code returns an empty
	 * string.
	 */
	public static String cardIssuerName(String cd) { 
		String data = "";
		if (cd == null) {
			return data;
		}
 		switch (cd) { 
 			case "01":
 				data = "BC카드";
 				break;
 			case "15":
 				data = "우리카드";
 				break;
 			case "29":
 				data = "하나카드";
 				break;
 			case "07":
				data = "신한카드";
				break;
 			case "03":
 				data = "외환카드";
 				break;
 			case "06":
 				data = "삼성카드";
 				break;
 			case "08":
 				data = "현대카드";
 				break;
 			case "38":
 				data = "롯데카드";
 				break;
 			case "33":
 				data = "AMX카드";
 				break;
 			case "31":
 				data = "JCB카드";
 				break;
 			case "32":
 				data = "다이너스카드";
 				break;
 			case "34":
 				data = "비자카드";
 				break;
 			case "35":
 				data = "마스터카드";
 				break;
 			case "02":
 				data = "국민카드";
 				break;
 			case "11":
  				data = "축협카드";
				break;
 			case "12":
 				data = "한미카드";
 				break;
 			case "16":
 				data = "시티카드";
 				break;
 			case "39":
 				data = "신세계한미카드";
 				break;
 			case "05":
 				data = "신한카드";
 				break;
 			case "21":
 				data = "제주비자카드";
 				break;
 			case "13":
  				data = "수협카드";
 				break;
 			case "22":
 				data = "광주비자카드";
 				break;
 			case "23":
 				data = "전북카드";
 				break;
			}
		return data;
	}
}
