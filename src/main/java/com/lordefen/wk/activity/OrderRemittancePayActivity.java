/*
 * Screen for sending pay from an order's settlement to a bank account. onCreate needs an
 * OrderConfig in the ORDER extra and finishes without one; it then requests the settlement figures
 * over TCP, and OrderRemittanceListener returns them through access$2300 to bindUser. The search
 * link offers the recipient list as a dialog. The update area validates the input and starts
 * PinActivity, and that screen's RESULT_OK reply sends the remittance request. The processing flag
 * blocks a second request while it is set.
 */
package com.lordefen.wk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.OrderConfig;
import com.lordefen.wk.data.RiderSummary;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.FormatUtil;
import com.lordefen.wk.util2.GsonUtil;

public class OrderRemittancePayActivity extends BaseActivity implements View.OnClickListener {
	private OrderConfig order;
	private TextView payText;
	private TextView receivablesText;
	private TextView depositText;
	private TextView usePayText;
	private EditText amountEdit;
	TextView remittanceNameText;
	private TextView remittanceSearchText;
	private ViewGroup updateContainer;

	/**
	 * Recipient options: the dialog opens only once remittanceCodes is non-null, and validateInput
	 * requires ownerName, bankCode and accountNumber to be non-empty before a PIN is asked for.
	 */
	String[] remittanceCodes;
	String[] remittanceNames;
	CharSequence[] remittanceItems;
	String ownerName="";
	String bankCode="";
	String accountNumber="";
	/**
	 * Used both as the PinActivity request code and as the lower bound that remittanceAmount must
	 * exceed.
	 */
	private final int baseValue=0;
	private String pinNumber="";
	/**
	 * The usable amount parsed from the settlement reply's value2; it stays 0 until bindUser runs,
	 * so validateInput rejects until then.
	 */
	private long remittanceAmount=0;
	int limit = 7;
	/**
	 * Set when a remittance request is sent; requestRemittance refuses to send again while it is
	 * true.
	 */
	boolean processing = false;

	// 응답 리스너에서 정산 정보 표시를 호출
	static void access$2300(OrderRemittancePayActivity activity, RiderSummary user) {
		activity.bindUser(user);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remittance_pay);
		Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
		setSupportActionBar(toolbar);

		ImageButton btnClose =(ImageButton)findViewById(R.id.btn_close);
		btnClose.setOnClickListener(new BackPressClickListener(this));
		((TextView)findViewById(R.id.tv_title)).setText(R.string.history_remittance_pay_title);

		try{
			// Without an order there is nothing to request, so the screen closes before any view
			// is wired.
			order = (OrderConfig) getIntent().getSerializableExtra("ORDER");
			if(order == null){
				finish();
				return;
			}
		}catch(Exception e){
			e.printStackTrace();
			finish();
			return;
		}
		payText = (TextView)findViewById(R.id.tv_pay);
		receivablesText = (TextView)findViewById(R.id.tv_receivables_pay);
		depositText = (TextView)findViewById(R.id.tv_deposit_pay);
		usePayText = (TextView)findViewById(R.id.tv_use_pay);
		amountEdit = (EditText)findViewById(R.id.et_rem_pay);

		remittanceNameText = (TextView)findViewById(R.id.tv_remittance_name);
		remittanceSearchText = (TextView)findViewById(R.id.tv_remittance_search);
		remittanceSearchText.setOnClickListener(this);
		updateContainer = (ViewGroup)findViewById(R.id.vg_update);
		updateContainer.setOnClickListener(this);

		requestRemittanceInfo();
	}

	/**
	 * 송금대상자 정산 정보 표시
	 */
	void bindUser(RiderSummary user){
		// An empty value0 means there is no settlement data, and every figure shows 0. Otherwise
		// value0 is shown as pay, value1 as deposit, value3 as receivables and value2 as the
		// usable amount.
		if(!user.value0.equals("")){
			remittanceAmount = Integer.parseInt(user.value2);

			payText.setText(FormatUtil.formatAmount(user.value0));
			receivablesText.setText(FormatUtil.formatAmount(user.value3));
			depositText.setText(FormatUtil.formatAmount(user.value1));
			// Only a positive usable amount is displayed; for value2 "-500" the view shows 0, but
			// remittanceAmount keeps -500, so validateInput still blocks.
			if (remittanceAmount>0) {
				usePayText.setText(FormatUtil.formatAmount(remittanceAmount));
			}else{
				usePayText.setText(FormatUtil.formatAmount("0"));
			}

		} else {
			payText.setText(FormatUtil.formatAmount(0f));
			receivablesText.setText(FormatUtil.formatAmount(0f));
			depositText.setText(FormatUtil.formatAmount(0f));
			usePayText.setText(FormatUtil.formatAmount(0f));
		}
	}

	/**
	 * 정산정보 요청
	 */
	private void requestRemittanceInfo() {		
		showProgress();
		PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
		// The body is WK_CODE then order id, each ending in │; for example, W1 and O9 give
		// "W1│O9│".
		String wkCodePart = pref.getString("WK_CODE", "")+"\u2502";
		String orderPart = order.value0+"\u2502";
		String CallSeq = "AWK1"+AppUtils.incrementTcpCount();
		String param = GsonUtil.getInstance().buildRequest("AWK1", "WK02_13_V01", wkCodePart+orderPart, CallSeq);

		TcpManager.getInstance().sendRequest(CallSeq, param, new OrderRemittanceListener(this));
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.tv_remittance_search){
			if(remittanceCodes != null){
				android.support.v7.app.AlertDialog.Builder RemittanceSelectedDialog = new android.support.v7.app.AlertDialog.Builder(this);
				RemittanceSelectedDialog.setTitle(R.string.send_cash_to_pop_title);
				RemittanceSelectedDialog.setItems(remittanceItems, new RemittanceOptionClickListener(this));
				RemittanceSelectedDialog.show();  
			}else{
				Toast.makeText(DeliveryApplication.getAppContext(), R.string.send_cash_to_list_no_msg, Toast.LENGTH_SHORT).show();
			}

		}else if(v.getId() == R.id.vg_update){  
			if(validateInput()){
				// 확인 선택시 PIN 번호 설정 화면으로 전달
				Intent pinIntent = new Intent(this, PinActivity.class);
				// Request code baseValue (0) matches case 0 in onActivityResult.
				startActivityForResult(pinIntent, baseValue);
			}
		}
	}

	/**
	 * 송금처리 요청시 유효성 검증
	 */
	private boolean validateInput(){
		// Checks run in order and stop at the first failure, each with its own toast: no usable
		// amount, then an empty amount field, then an incomplete recipient.
		if(remittanceAmount <= baseValue){
			Toast.makeText(DeliveryApplication.getAppContext(),  R.string.send_cash_validate_msg_01, Toast.LENGTH_SHORT).show();
			return false;

		}else if(amountEdit.getText().toString().length() <= 0){
			Toast.makeText(DeliveryApplication.getAppContext(),  R.string.send_cash_validate_msg_02, Toast.LENGTH_SHORT).show();
			return false;
		}else if(accountNumber.equals("") || bankCode.equals("") || ownerName.equals("")){
			Toast.makeText(DeliveryApplication.getAppContext(),  R.string.send_cash_validate_msg_03, Toast.LENGTH_SHORT).show();
			return false;
		}else{ 
			return true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled PIN entry sends nothing; only RESULT_OK for request 0 goes on.
		if(resultCode == Activity.RESULT_OK){
			switch(requestCode){

			case 0:
				// PIN 번호 인증후 송금요청 전송
				pinNumber = data.getExtras().getString("PinNum", "");
				requestRemittance();
				break;
			}
		}
	}

	/**
	 * 송금요청 전송
	 */
	private void requestRemittance() {
		// Blocks a repeat submission before any field is read or progress is shown.
		if(processing){
			AppUtils.showToast("페이송금 처리중입니다.");
			return;
		}
		processing = true;
		showProgress();
		PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
		String pinPart = pinNumber+"\u2502";
		String wkCodePart = pref.getString("WK_CODE", "")+"\u2502";
		String bankCodePart = bankCode+"\u2502";
		String accountPart = accountNumber+"\u2502";
		String amountPart = amountEdit.getText().toString()+"\u2502";
		String orderPart = order.value0+"\u2502";
		String CallSeq = "AWK1"+AppUtils.incrementTcpCount();
		// The fields, in order, are PIN, a fixed 4, WK_CODE, bank code, account, a fixed 1005, the
		// typed amount and the order id, each ending in │. For example, PIN 1234, code W1, bank
		// 088, account 111, amount 5000 and order O9 give "1234│4│W1│088│111│1005│5000│O9│".
		String param = GsonUtil.getInstance().buildRequest("AWK1",
				"WK02_15_V01",
				pinPart+"4\u2502"+wkCodePart+bankCodePart+accountPart+"1005\u2502"+amountPart+orderPart, CallSeq);

		TcpManager.getInstance().sendRequest(CallSeq, param, new RemittanceSendTcpListener(this));
	}
}
