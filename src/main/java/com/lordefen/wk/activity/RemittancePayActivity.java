/*
 * Screen for sending pay to a chosen remittance target. onCreate sends a WK02_14_V01 request over
 * the shared TcpManager with a RemittanceTcpListener, and bindRemittanceInfo fills the amount
 * views and the usable amount from a RiderSummary. Tapping the search field opens a chooser whose
 * pick sets the name, code and account fields. Tapping the update group validates the inputs and
 * opens PinActivity. The PIN it returns in onActivityResult leads to requestPay, which sends a
 * │-separated WK02_15_V01 request and refuses repeat sends through isProcessing.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.lordefen.wk.ServerConfig;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.RiderSummary;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.FormatUtil;
import com.lordefen.wk.util2.GsonUtil;

public class RemittancePayActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Configuration read once in onCreate; an app use type of "3" swaps the title and both pay
	 * labels to alternative strings.
	 */
	private ServerConfig currentUser;
	private ViewGroup updateGroup;
	private TextView payAmountView;
	private TextView receivablesPayView;
	private TextView depositPayView;
	private TextView usePayView;
	private EditText remittanceAmountInput;
	private TextView remittanceSearchView;
	private TextView mannaPayTitleView;
	private TextView userPayTitleView;
	TextView remittanceNameView;
	private final int baseValue = 0;

	/**
	 * Parallel arrays: the chooser lists remittanceItems, and the picked index reads the same
	 * position in remittanceNames and remittanceCodes, so all three must match in length and
	 * order. While remittanceNames is null the search tap only shows a toast.
	 */
	String[] remittanceNames;
	String[] remittanceCodes;
	CharSequence[] remittanceItems;
	/**
	 * Selection state set by the chooser; validateInputs blocks the send while any of these three
	 * is still empty.
	 */
	String bankCode = "";
	String accountNo = "";
	String bankName = "";
	private String pinNumber = "";
	/**
	 * Usable amount from the last bound summary; it stays 0 until a non-empty value0 arrives, and
	 * a value of 0 or less blocks sending.
	 */
	private long remittanceAmount = 0;
	int defaultCount = 5;
	/**
	 * Set by requestPay before the request goes out, so a repeat call while it is true only shows
	 * a toast.
	 */
	boolean isProcessing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remittance_pay);

		// set action bar
		Toolbar actionBar = findViewById(R.id.tb);
		setSupportActionBar(actionBar);

		ImageButton closeButton = findViewById(R.id.btn_close);
		closeButton.setOnClickListener(new RemittancePayBackListener(this));

		TextView titleView = findViewById(R.id.tv_title);
		titleView.setText(R.string.history_remittance_pay_title);

		payAmountView = findViewById(R.id.tv_pay);
		receivablesPayView = findViewById(R.id.tv_receivables_pay);
		depositPayView = findViewById(R.id.tv_deposit_pay);
		usePayView = findViewById(R.id.tv_use_pay);
		remittanceAmountInput = findViewById(R.id.et_rem_pay);
		remittanceNameView = findViewById(R.id.tv_remittance_name);
		remittanceSearchView = findViewById(R.id.tv_remittance_search);
		remittanceSearchView.setOnClickListener(this);
		updateGroup = findViewById(R.id.vg_update);
		updateGroup.setOnClickListener(this);

		mannaPayTitleView = findViewById(R.id.tv_remittance_pay_manna_pay_title);
		userPayTitleView = findViewById(R.id.tv_remittance_pay_user_pay_title);


		currentUser = DeliveryApplication.getConfiguration();
		// 앱 사용 유형이 3이면 BBQ용 타이틀로 변경
		if(currentUser.getAppUseType().equals("3")){
			titleView.setText(R.string.history_remittance_pay_title_bbq);
			mannaPayTitleView.setText(R.string.remittance_pay_manna_pay_title_bbq);
			userPayTitleView.setText(R.string.remittance_pay_user_pay_title_bbq);
		}

		// showProgress is called inside this request, before the summary request is sent.
		requestRemittanceInfo();
	}

	/**
	 * An empty value0 counts as no data, and every amount view shows a formatted 0. Otherwise
	 * value2 becomes remittanceAmount, and the use view shows it only when positive (value2 "-500"
	 * parses to -500 and the view shows 0). value0, value3 and value1 fill the pay, receivables
	 * and deposit views.
	 */
	void bindRemittanceInfo(RiderSummary user) {

		if(!user.value0.equals("")) {

			remittanceAmount = Integer.parseInt(user.value2);

			//지급액
			payAmountView.setText(FormatUtil.formatAmount(user.value0));
			receivablesPayView.setText(FormatUtil.formatAmount(user.value3));
			depositPayView.setText(FormatUtil.formatAmount(user.value1));

			if(remittanceAmount > 0) {
				usePayView.setText(FormatUtil.formatAmount(remittanceAmount));
			}else{
				usePayView.setText(FormatUtil.formatAmount("0"));
			}

		}else{
			payAmountView.setText(FormatUtil.formatAmount(0.0F));
			receivablesPayView.setText(FormatUtil.formatAmount(0.0F));
			depositPayView.setText(FormatUtil.formatAmount(0.0F));
			usePayView.setText(FormatUtil.formatAmount(0.0F));
		}
	}

	private void requestRemittanceInfo() {
		showProgress();

		PreferenceHelper preference = new PreferenceHelper(DeliveryApplication.getAppContext());
		// Stored worker code plus a trailing │; with a code of 1234 the full value sent is
		// 1234│0│.
		String value = preference.getString("WK_CODE", "") + "\u2502";

		// callSeq is the AWK1 prefix followed by the next TCP count, and it is passed both into
		// the request and to sendRequest.
		String callSeq = "AWK1" + AppUtils.incrementTcpCount();
		String request = GsonUtil.getInstance().buildRequest("AWK1",
				"WK02_14_V01",
				value + "0\u2502",
				callSeq);
		TcpManager.getInstance().sendRequest(callSeq, request, new RemittanceTcpListener(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.tv_remittance_search) {
			if(remittanceNames != null) {
				// The list dialog is built only after remittanceNames has been filled; each pick
				// updates the name view and the selection fields.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.send_cash_to_pop_title);
				builder.setItems(remittanceItems, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						if(remittanceNameView != null){
							remittanceNameView.setText(remittanceItems[which].toString());
						}

						dialog.dismiss();
						// The index picked in the dialog selects matching entries; accountNo takes
						// the code array's entry as well.
						bankName = remittanceNames[which];
						bankCode = remittanceCodes[which];
						accountNo = remittanceCodes[which];
					}
				});
				builder.show();
			} else {
				Toast.makeText(DeliveryApplication.getAppContext(), R.string.send_cash_to_list_no_msg, Toast.LENGTH_SHORT).show();
			}
		} else  if(id == R.id.vg_update) {
			// Request code 0 is the one onActivityResult checks before reading the PIN.
			if(validateInputs()) {
				Intent intent = new Intent(this, PinActivity.class);
				this.startActivityForResult(intent, 0);
			}
		}
	}

	/**
	 * Checks run in order, and the first failure shows its own toast and returns false. The usable
	 * amount must be positive, the typed amount must be non-empty, and the name, account and code
	 * must all be set.
	 */
	private boolean validateInputs() {

		if(remittanceAmount <= 0) {
			Toast.makeText(DeliveryApplication.getAppContext(), R.string.send_cash_validate_msg_01, Toast.LENGTH_SHORT).show();
			return false;
		}

		if(remittanceAmountInput.getText().toString().length() <= 0) {
			Toast.makeText(DeliveryApplication.getAppContext(), R.string.send_cash_validate_msg_02, Toast.LENGTH_SHORT).show();
			return false;
		}

		if(bankName.equals("") || accountNo.equals("") || bankCode.equals("")) {
			Toast.makeText(DeliveryApplication.getAppContext(), R.string.send_cash_validate_msg_03, Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to request code 0 continues; a missing PinNum extra becomes an
		// empty string.
		if(resultCode== RESULT_OK && requestCode==0) {
			Bundle extras = data.getExtras();
			pinNumber = extras.getString("PinNum", "");
			requestPay();
		}
	}

	/**
	 * Builds eight │-terminated fields: PIN, literal 4, worker code, accountNo, bankName, literal
	 * 1005, the typed amount and literal 0. With PIN 1111, code 77, account 55, name K and input
	 * 3000 this gives 1111│4│77│55│K│1005│3000│0│.
	 */
	private void requestPay() {

		// While a send is in flight, another PIN result only shows a toast and sends nothing.
		if(isProcessing){
			AppUtils.showToast((Object) "페이송금 처리중입니다.");
			return;
		}else{
			isProcessing = true;
		}

		showProgress();

		PreferenceHelper preference = new PreferenceHelper(DeliveryApplication.getAppContext());
		String value = pinNumber + "\u2502";
		value += "4" + "\u2502";
		value += preference.getString("WK_CODE", "") + "\u2502";
		value += accountNo + "\u2502";
		value += bankName + "\u2502";
		value += "1005" + "\u2502";
		value += remittanceAmountInput.getText().toString() + "\u2502";
		value += "0" + "\u2502";

		String callSeq = "AWK1" + AppUtils.incrementTcpCount();
		String request = GsonUtil.getInstance().buildRequest("AWK1",
				"WK02_15_V01",
				value,
				callSeq);
		TcpManager.getInstance().sendRequest(callSeq, request, new RemittancePayTcpListener(this));
	}

}
