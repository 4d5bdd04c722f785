/*
 * Screen for writing a message about one delivery order. onCreate needs non-empty ORDER_NO and
 * GRP_TYPE intent extras and finishes with a toast otherwise. It also opens a Realm instance that
 * onDestroy closes. The send button checks the content length and looks the order up in Realm by
 * ORD_NO. When the order is found, it sends a │-separated MG00_03_V01 request through TcpManager
 * with a SendMessageTcpListener; the close button just finishes.
 */
package com.lordefen.wk.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.DeviceInfo;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.util2.StringUtil;

import io.realm.Realm;
import io.realm.RealmQuery;

public class SendMessageActivity extends BaseActivity implements View.OnClickListener {
	final String logTag = SendMessageActivity.class.getSimpleName();
	/**
	 * Opened in onCreate before the extras are checked, so it is open even when the screen
	 * finishes early; onDestroy closes it when non-null.
	 */
	private Realm realm;

	private String orderNo = "";
	private String groupType = "";

	private EditText messageTitleInput;
	private EditText messageContentInput;

	private Button sendButton, closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendmessage);

		realm = Realm.getDefaultInstance();

		// Any exception thrown while reading or checking the extras is logged, and the screen ends
		// the same way as for a missing value.
		try{
			orderNo = getIntent().getStringExtra("ORDER_NO");

			if(CommonUtil.isEmpty2(orderNo)){
				Toast.makeText(DeliveryApplication.getAppContext(), "주문번호가 없습니다.", Toast.LENGTH_SHORT).show();
				finish();
				// finish does not stop onCreate, so each early exit returns to skip the view setup
				// below.
				return;
			}

			groupType = getIntent().getStringExtra("GRP_TYPE");

			if(CommonUtil.isEmpty2(groupType)){
				Toast.makeText(DeliveryApplication.getAppContext(), "그룹 번호가 없습니다.", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}

		}catch (Exception ex){
			Logger2.errorWithThrowable(logTag, ex);
			Toast.makeText(DeliveryApplication.getAppContext(), "해당 주문에 오류가 발생하였습니다.", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// set action bar
		Toolbar actionBar = findViewById(R.id.tb);
		setSupportActionBar(actionBar);

		ImageButton closeButton = findViewById(R.id.btn_close);
		closeButton.setOnClickListener(new SendMessageBackListener(this));

		TextView titleView = findViewById(R.id.tv_title);
		titleView.setText(R.string.massage_title);

		messageTitleInput = findViewById(R.id.et_message_title);

		messageContentInput = findViewById(R.id.et_message_content);

		sendButton = findViewById(R.id.btn_msg_send);
		sendButton.setOnClickListener(this);

		this.closeButton = findViewById(R.id.btn_msg_close);
		this.closeButton.setOnClickListener(this);
	}

	/**
	 * Uses this activity's Realm and returns the first DeliveryOrder whose ORD_NO equals ordNo, or
	 * null when none matches.
	 */
	public synchronized DeliveryOrder findOrderDelivery(final String ordNo) {

		RealmQuery<DeliveryOrder> query = this.realm.where(DeliveryOrder.class)
													.equalTo("ORD_NO", ordNo);

		return query.findFirst();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_msg_send: //메시지 전송
				if(isContentValid()) {
					sendMessage(groupType);
				}
				break;
			case R.id.btn_msg_close: //화면 닫기
				finish();
				break;
		}
	}

	/**
	 * Only the content is checked: text longer than 500 by StringUtil.getLength fails and regains
	 * focus. The title is not checked, and empty content passes.
	 */
	private boolean isContentValid() {

		final String sContent = messageContentInput.getText().toString();

		if (StringUtil.getLength(sContent) > 500) {
			Toast.makeText(DeliveryApplication.getAppContext(), "내용의 길이를 초과하였습니다.", Toast.LENGTH_SHORT).show();
			messageContentInput.requestFocus();
			return false;
		}

		return true;
	}

	private void sendMessage(String grpType) {

		try{
			// Progress is shown first and hidden on both failure paths below: order not found, or
			// an exception.
			showProgress();

			PreferenceHelper preference = new PreferenceHelper(DeliveryApplication.getAppContext());
			StringBuilder sbVal = new StringBuilder();

			DeliveryOrder deliveryOrder = findOrderDelivery(orderNo);

			if(CommonUtil.isEmpty2(deliveryOrder) == false){

				// 전송 값은 '│'로 구분해 이어 붙인다
				sbVal.append("1\u2502");
				sbVal.append("3\u2502");
				sbVal.append("4001\u2502");
				sbVal.append(messageTitleInput.getText().toString() + "\u2502");
				// The content field gets the order number and the stored worker name appended on
				// their own labelled lines, so the receiver sees which order and worker it
				// concerns.
				sbVal.append(messageContentInput.getText().toString() + "\n" + "주문번호:[" + deliveryOrder.getOrdNo() + "]" + "\n" + "배송원이름:[" + preference.getString("WK_NAME", "") + "]" + "\u2502");
				sbVal.append("0" + "\u2502");
				sbVal.append("0" + "\u2502");

				// Three empty columns keep the fields that follow in their expected positions.
				sbVal.append("\u2502");//빈값 컬럼
				sbVal.append("\u2502");//빈값 컬럼
				sbVal.append("\u2502");//빈값 컬럼

				sbVal.append("W" + "\u2502");

				sbVal.append(preference.getString("WK_CODE", "") + "\u2502");
				sbVal.append(preference.getString("WK_ID", "") + "\u2502");
				sbVal.append(DeviceInfo.getDeviceId() + "\u2502");

				sbVal.append("A" + "\u2502");
				sbVal.append(grpType + "\u2502");//그룹 유형

				// Group type "5" sends the stored BR_CODE; every other type sends the order's
				// master store code.
				if(grpType.equals("5")) {
					sbVal.append(preference.getString("BR_CODE", "") + "\u2502");
				} else {
					sbVal.append(deliveryOrder.getOrdMasterStCode() + "\u2502");
				}

				sbVal.append("\u2502");//빈값
				sbVal.append("\u2502");//빈값
				sbVal.append("\u2502");//빈값

				// The MSG2 prefix plus the next TCP count forms the call sequence, passed both
				// into the request and to sendRequest.
				String callSeq = "MSG2" + AppUtils.incrementTcpCount();
				String request = GsonUtil.getInstance().buildRequest("MSG2",
						"MG00_03_V01",
						sbVal.toString(),
						callSeq);

				TcpManager.getInstance().sendRequest(callSeq, request, new SendMessageTcpListener(this));
			} else {
				hideProgress();
				Toast.makeText(DeliveryApplication.getAppContext(), "해당 주문에 오류가 발생하였습니다.", Toast.LENGTH_SHORT).show();
			}
		}catch (Exception ex){
			Logger2.errorWithThrowable(logTag, ex);
			hideProgress();
			Toast.makeText(DeliveryApplication.getAppContext(), "해당 주문에 오류가 발생하였습니다.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Progress is hidden before the Realm is closed, and both happen before the superclass
	 * teardown.
	 */
	@Override
	protected void onDestroy() {
		hideProgress();
		if (null != realm) realm.close();
		super.onDestroy();
	}

}
