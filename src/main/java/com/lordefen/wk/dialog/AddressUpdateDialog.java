/*
 * Lets the user replace an order's delivery address. The current values are shown, a search screen
 * supplies a new address with its parts and coordinates, and the update button sends that address
 * to the server through TcpManager. The search result arrives in onActivityResult and is held in
 * package fields. requestUpdate then packs those fields, together with the detail line the user
 * typed, into one separator-delimited request whose reply goes to AddressUpdateTcpListener.
 * Sending needs a non-empty first address line and coordinates from a completed search.
 */
package com.lordefen.wk.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.activity.AddressSearchDaumActivity;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.OrderConfig;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.StringUtil;

public class AddressUpdateDialog  extends BaseActivity implements View.OnClickListener{

	private EditText addr1Edit;
	private EditText addr2Edit;

	private ImageButton searchButton;
	private Button updateButton;
	private TextView orderNoText;

	private OrderConfig order;

	/**
	 * Tags the search request so onActivityResult can pick out its result.
	 */
	private final int ADDRESS_REQUEST_CODE = 101;

	// 결과담을 변수
	String addrType;
	/**
	 * Set only from the search result, so they stay unset until a search succeeds.
	 */
	String locationLat;
	String locationLng;
	String roadAddr;
	String jibunAddr;
	String dongAddr;
	String sido;
	String sigungu;
	String Hdong = "";
	String roadName = "";
	String buildingName = "";
	String jibunNo = "";
	String buildingNo = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_address_update);

		try {
			order = (OrderConfig) getIntent().getSerializableExtra("ORDER");
			if (order == null) {
				finish();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			return;
		}

		orderNoText = (TextView) findViewById(R.id.tv_order_no);
		orderNoText.setText("(" + StringUtil.padLeft(order.value1, 6, '0') + ")");

		addr1Edit = (EditText) findViewById(R.id.et_addr1);
		// Not focusable, so tapping the field opens the address search (it is handled in the click
		// switch) instead of a keyboard.
		addr1Edit.setFocusable(false);
		addr1Edit.setOnClickListener(this);

		addr2Edit = (EditText) findViewById(R.id.et_addr2);

		searchButton = (ImageButton) findViewById(R.id.btn_addr_search);
		searchButton.setOnClickListener(this);
		
		updateButton = (Button) findViewById(R.id.btn_addr_update);
		updateButton.setOnClickListener(this); 
		
		ImageButton btnClose = (ImageButton) findViewById(R.id.btn_close);
		btnClose.setOnClickListener(this);

		// The current address is pre-filled, but the coordinates stay unset, so the update button
		// still demands a fresh search.
		addr1Edit.setText(this.order.value16); 
		addr2Edit.setText(this.order.value17); 
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ADDRESS_REQUEST_CODE:
				// Each extra falls back to "" when it is absent or null, so the held fields are
				// never null after a successful search.
				addrType = data.getExtras().getString("addrType", "");
				locationLat = data.getExtras().getString("location_lat", "");
				locationLng = data.getExtras().getString("location_lng", "");
				roadAddr = data.getExtras().getString("roadAddr", "");
				jibunAddr = data.getExtras().getString("jibunAddr", "");
				dongAddr = data.getExtras().getString("dongAddr", "");
				sido = data.getExtras().getString("sido", "");
				sigungu = data.getExtras().getString("sigungu", "");
				Hdong = data.getExtras().getString("Hdong", "");
				roadName = data.getExtras().getString("roadName", "");
				buildingName = data.getExtras().getString("buildingName", "");
				jibunNo = data.getExtras().getString("jibunNo", "");
				buildingNo = data.getExtras().getString("buildingNo", "");

				// An addrType of "R" shows the road-name address; any other value, including "",
				// shows jibunAddr.
				if(addrType.equals("R"))
					addr1Edit.setText(roadAddr);
				else
					addr1Edit.setText(jibunAddr);					
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Tapping the address field and tapping the search button fall through to the same search
		// launch.
		case R.id.et_addr1:
		case R.id.btn_addr_search:
			// 주소검색 액티비티 호출
			Intent i = new Intent(this, AddressSearchDaumActivity.class);
			startActivityForResult(i, ADDRESS_REQUEST_CODE);
			break;
		case R.id.btn_addr_update:
			if (StringUtil.isEmpty(addr1Edit.getText().toString())) {
				Toast.makeText(DeliveryApplication.getAppContext(), R.string.delivery_request_error_address, Toast.LENGTH_SHORT).show();
				return;
			}

			// The coordinates come only from onActivityResult, so this check forces a completed
			// search even when the field already holds the old address.
			if (StringUtil.isEmpty(locationLat) || StringUtil.isEmpty(locationLng)) {
				Toast.makeText(DeliveryApplication.getAppContext(), R.string.pay_update_address_err_msg, Toast.LENGTH_SHORT).show();
				return;
			}
      requestUpdate();									   
			break;
		case R.id.btn_close:
			finish();
			break;
		}
	}
	/**
	 * The request body is positional: order values, the WK_ID preference, a fixed "W", then the
	 * address parts and coordinates. That makes 19 fields in all, each followed by the separator,
	 * so reordering the concatenation changes what the server reads.
	 */
	private void requestUpdate() {
		showProgress();

		final PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

		// Request fields, each terminated by the '│' separator
		final String  s0 = order.value0 + "\u2502";
		final String  s2 = pref.getString("WK_ID", "") + "\u2502";
		final String  s3 = "W" + "\u2502";
		// Carries two order values, each with its own separator.
		final String  s4 = order.value15 + "\u2502" + order.value23 + "\u2502";
		final String  s5 = order.value14 + "\u2502";
		final String  s6 = sido + "\u2502";
		final String  s7 = sigungu + "\u2502";
		final String  s8 = dongAddr + "\u2502";
		final String  s9 = jibunAddr + "\u2502"; 
		// The detail line is read from the edit box at send time, while the other address parts
		// come from the search result.
		final String  s10 = addr2Edit.getText().toString() + "\u2502"; 
		final String  s11 = roadAddr + "\u2502"; 
		final String  s12 = locationLat + "\u2502"; 
		final String  s13 = locationLng + "\u2502"; 
		final String  s14 = Hdong + "\u2502"; 
		final String  s15 = roadName + "\u2502"; 
		final String  s16 = buildingName + "\u2502"; 
		final String  s17 = jibunNo + "\u2502"; 
		final String  s18 = buildingNo + "\u2502"; 


		// The same callSeq is placed in the request body and also passed to sendRequest with the
		// listener.
		final String callSeq = "AWK1" + AppUtils.incrementTcpCount();
		final String param = GsonUtil.getInstance().buildRequest("AWK1", 
																		  "OD01_10_V02",
																		  s0 + s2 + s3 + s4 + s5 + s6 + s7 + s8 + s9 + s10 + s11 + s12 + s13 + s14 + s15 + s16 + s17 + s18 , callSeq);
		TcpManager.getInstance().sendRequest(callSeq, param, new AddressUpdateTcpListener(this));
	}
}
