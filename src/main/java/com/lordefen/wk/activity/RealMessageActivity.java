/*
 * Shows one stored push message, chosen by the MSG_NO extra, and acts on the buttons it defines.
 * loadMessage reads the PushMessage from Realm into the title, the text, up to three buttons and
 * an optional reply field. onClick passes the tapped button's type to handleButton, which closes
 * the screen, opens an order or notice screen, dials a number, or sends the button choice back
 * over TCP. While the screen exists the application is marked locked; the lock and the Realm
 * instance are released in onDestroy. A missing message leaves pushMessage null, so later clicks
 * end in the onClick error path.
 */
package com.lordefen.wk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.PushMessage;
import com.lordefen.wk.dialog.OrderCancelCompleteDialog;
import com.lordefen.wk.dialog.OrderCompleteDialog;
import com.lordefen.wk.dialog.PaymentDialog;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.service.ServiceManager;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.DeviceInfo;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;

import io.realm.Realm;

public class RealMessageActivity extends BaseActivity implements View.OnClickListener {
	private TextView topTitle,messageTitle,messageContent;
	private Button button1,button2,button3;
	private EditText replyContent;
	final String logTag = RealMessageActivity.class.getSimpleName();
	private Realm realm = null;
	private PushMessage pushMessage;
	private long msgNo = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_realmessage);

		// Paired with setLocked(false) in onDestroy.
		DeliveryApplication.setLocked(true);
		realm = Realm.getDefaultInstance();
		
		
		try{
	      // A missing extras bundle throws here; the exception is caught, logged, and finish is
	      // called.
	      msgNo= getIntent().getExtras().getLong("MSG_NO");
	      if(CommonUtil.isEmpty2(Long.valueOf(msgNo))){
	      	Toast.makeText(DeliveryApplication.getAppContext(), "메시지 번호가 없습니다.",Toast.LENGTH_SHORT).show();
	      	finish();
	      	return;
	      }
		}catch(Exception e){
			Logger2.errorWithThrowable(logTag, e);
			finish();
		}
		
		topTitle = (TextView) findViewById(R.id.tv_top_title);
		messageTitle = (TextView) findViewById(R.id.tv_message_title);
		messageContent = (TextView) findViewById(R.id.tv_message_content);
		button1 = (Button) findViewById(R.id.btn_1);
		button1.setOnClickListener(this);
		button2 = (Button) findViewById(R.id.btn_2);
		button2.setOnClickListener(this);
		button3 = (Button) findViewById(R.id.btn_3);
		button3.setOnClickListener(this);
		replyContent = (EditText) findViewById(R.id.et_remessage_content);
		
		loadMessage(msgNo);
	}
	private void loadMessage(long msgNo){
		try{
			// Looks up the first message whose MSG_NO matches. No match leaves pushMessage null
			// and shows a toast, with the views left as laid out.
			pushMessage = realm.where(PushMessage.class).equalTo("MSG_NO", Long.valueOf(msgNo)).findFirst();
			if(CommonUtil.isEmpty2(pushMessage)){
				Toast.makeText(DeliveryApplication.getAppContext(), "저장된 메시지가 없습니다.",Toast.LENGTH_SHORT).show();
			}else{
				topTitle.setText(getTypeTitle(pushMessage.getMsgTypeCode()));
				messageTitle.setText(pushMessage.getMsgTitle());
				messageContent.setText(pushMessage.getMsgContent());
				// Each button is shown only when its type is set, and then it is labelled with its
				// own text.
				if(CommonUtil.isEmpty2((Object) pushMessage.getBtn1Type())){
					button1.setVisibility(View.GONE);
				}else{
					button1.setVisibility(View.VISIBLE);
					button1.setText(pushMessage.getBtn1Text());
				}
				if(CommonUtil.isEmpty2((Object) pushMessage.getBtn2Type())){
					button2.setVisibility(View.GONE);
				}else{
					button2.setVisibility(View.VISIBLE);
					button2.setText(pushMessage.getBtn2Text());
				}
				if(CommonUtil.isEmpty2((Object) pushMessage.getBtn3Type())){
					button3.setVisibility(View.GONE);
				}else{
					button3.setVisibility(View.VISIBLE);
					button3.setText(pushMessage.getBtn3Text());
				}
				
				// Types 7002 and 7001 both stop the service; 7002 also sets networkReady and 7001
				// sets notificationsEnabled.
				if (pushMessage.getMsgTypeCode().equals("7002")) {
					ServiceManager.stopService();
					DeliveryApplication.networkReady = true;
				} else if (pushMessage.getMsgTypeCode().equals("7001")) {
					ServiceManager.stopService();
					DeliveryApplication.notificationsEnabled = true;
				}			
				
				// Only content type 3 takes a typed reply; handleButton and sendButtonMessage
				// check the same value.
				if(pushMessage.getConType().equals("3")){
					replyContent.setVisibility(View.VISIBLE);
				}else{
					replyContent.setVisibility(View.GONE);
				}
				
			}
		}catch(Exception e){
			Logger2.errorWithThrowable(logTag, e);
		}
		
	}
	/**
	 * Maps a message type code to the top title; any code not listed, e.g. 9999, gets the default
	 * title.
	 */
	private String getTypeTitle(String msgTypeCd ){
		  String typeTitle = "";
		  switch(msgTypeCd){
		   case "6001" : typeTitle = "플랫폼 사용여부 변경"; break;
		   case "3002" : typeTitle = "제휴사 공지"; break;
		   case "3003" : typeTitle = "배송원 공지"; break;
		   case "3001" : typeTitle = "플랫폼 공지"; break;
		   case "1004" : typeTitle = "주문수정 알림"; break;
		   case "7001" : typeTitle = "앱 종료"; break;
		   case "7002" : typeTitle = "로그아웃"; break;
		   default : typeTitle = "알림";
		  }
		  return typeTitle;
		 }
	@Override
	public void onClick(View v) {
		// All three branches follow one rule: any failure while handling, such as a null message,
		// shows a toast and closes the screen.
		if (v.getId() == R.id.btn_1) {
			try {
				handleButton(pushMessage.getBtn1Type());
			}catch (Exception e){
				Toast.makeText(DeliveryApplication.getAppContext(), "해당 상세 정보가 없습니다.",Toast.LENGTH_SHORT).show();
				finish();
			}
		} else if (v.getId() == R.id.btn_2) {
			try {
				handleButton(pushMessage.getBtn2Type());
			}catch (Exception e){
				Toast.makeText(DeliveryApplication.getAppContext(), "해당 상세 정보가 없습니다.",Toast.LENGTH_SHORT).show();
				finish();
			}
		} else if (v.getId() == R.id.btn_3) {
			try {
				handleButton(pushMessage.getBtn3Type());
			}catch (Exception e){
				Toast.makeText(DeliveryApplication.getAppContext(), "해당 상세 정보가 없습니다.",Toast.LENGTH_SHORT).show();
				finish();
			}
		}
		
	}
	private void handleButton(String btnType){
		
		// Button type 1 closes, 2 opens the message's target, 3 dials, and every other type,
		// including an unknown one, is sent back to the server.
		switch(btnType){
		case "1" : //닫기
			finish();
			break;
		case "2" : 
			// Channel type 0 opens nothing and goes straight to finish.
			if(!pushMessage.getChannelType().equals("0")){
				
				if(pushMessage.getChannelType().equals("1")){
					
					// For channel 1 the action target is an order status code, which
					// openOrderScreen routes to a screen.
					openOrderScreen(pushMessage.getActionTarget());
					if (pushMessage.getActionTarget().equals("4002")) {
						break;
					}
	
				} else if(pushMessage.getChannelType().equals("2")){
					//공지사항
					Intent intent = new Intent(this, NoticeDetailActivity.class);
					// Channels 2 and 5 open the same notice screen and differ only in NOTICE_TYPE,
					// 2 or 3.
					intent.putExtra("SEQ_NO", pushMessage.getConSeqNo());
					intent.putExtra("NOTICE_TYPE", "2");
					startActivity(intent);
				} else if(pushMessage.getChannelType().equals("5")){

					Intent intent = new Intent(this, NoticeDetailActivity.class);
					intent.putExtra("SEQ_NO", pushMessage.getConSeqNo());
					intent.putExtra("NOTICE_TYPE", "3");
					startActivity(intent);


				}
			}
			// Closes after starting the target screen, except when a dialog is shown for status 4002.
			finish();
			break;
		case "3" : 
			// Closes whether or not there was a number to dial.
			dialPhone(pushMessage.getActionTarget());
			finish();
			break;
		default :
    	// With content type 3, an empty reply is refused and focus moves to the field; otherwise
    	// the button type is sent as is.
    	if(pushMessage.getConType().equals("3")){
    		if(CommonUtil.isEmpty2((Object) replyContent.getText().toString())){
    			Toast.makeText(DeliveryApplication.getAppContext(), "답장을 입력해 주세요.",Toast.LENGTH_SHORT).show();
    			replyContent.requestFocus();
    		}else{
    			sendButtonMessage(btnType);
    		}
    	}else{
    		sendButtonMessage(btnType);
    	}
    	break;
		}
	}
	private void dialPhone(String telNum){
		try{
			// An empty number shows a toast instead of opening the dialer; a failure to start the
			// dialer is logged and shows the same toast.
			if(!CommonUtil.isEmpty2((Object) telNum)){
				Uri callUri = Uri.parse("tel:"+telNum);
				Intent intent = new Intent(Intent.ACTION_DIAL,callUri);
				startActivity(intent);
			}else{
				Toast.makeText(DeliveryApplication.getAppContext(), "전화번호가 없습니다.",Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Logger2.errorWithThrowable(logTag, e);
			Toast.makeText(DeliveryApplication.getAppContext(), "전화번호가 없습니다.",Toast.LENGTH_SHORT).show();
		}
		
	}
	private void sendButtonMessage(String btnType){
		PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

		StringBuilder sbVal = new StringBuilder();

		// Fields are appended in a fixed order, each followed by │. Without a reply, both the
		// title and reply fields are empty, so content sequence 5 gives 5│││W│ onward.
		sbVal.append(pushMessage.getMsgNo() + "│");
		sbVal.append(btnType + "│");
		sbVal.append(pushMessage.getMsgTypeCode() + "│");
		sbVal.append(pushMessage.getConSeqNo() + "│");
		if(pushMessage.getConType().equals("3")){
			sbVal.append("Re:"+pushMessage.getMsgTitle() + "│");
			// The reply text is followed by the stored worker name on a new line.
			sbVal.append(replyContent.getText().toString()+"\n배송원이름:["+pref.getString("WK_NAME", "")+"]│");
		}else{
			sbVal.append("│");
			sbVal.append("│");
		}
		sbVal.append("W│");

		sbVal.append(pref.getString("WK_CODE", "") + "│");
		sbVal.append(pref.getString("WK_ID", "") + "│");
		sbVal.append(DeviceInfo.getDeviceId() + "│");
		
		// Next come the fixed A field and the message's five add values, in order.
		sbVal.append("A"+"│");
		//add_value
		sbVal.append(pushMessage.getAddValue1() + "│");
		sbVal.append(pushMessage.getAddValue2() + "│");
		sbVal.append(pushMessage.getAddValue3() + "│");
		sbVal.append(pushMessage.getAddValue4() + "│");
		sbVal.append(pushMessage.getAddValue5() + "│");
		
		// The MSG2 sequence is passed both to sendRequest and into the request, and the reply goes
		// to RealMessageTcpListener.
		String currentSeq = "MSG2" + AppUtils.incrementTcpCount();
		String sendParam = GsonUtil.getInstance().buildRequest("MSG2", "MG00_02_V01", sbVal.toString(), currentSeq);
		TcpManager.getInstance().sendRequest(currentSeq, sendParam, new RealMessageTcpListener(this));
	}
	

	/**
	 * Opens the detail screen for an order status code, passing the message's content sequence as
	 * ORDER_NO. For example, 3001 opens CthActivity, and an unlisted code opens nothing but still
	 * closes this screen.
	 */
	private void openOrderScreen(String ordStatusCd) {
		//주문상태 값에 따라 다른 상세화면을 호출해주어야 함
		if (ordStatusCd.equals("2001")) {
			Intent intent = new Intent(DeliveryApplication.getAppContext(), ReceiptActivity.class);
			intent.putExtra("ORDER_NO", pushMessage.getConSeqNo());
			startActivity(intent);
		} else if (ordStatusCd.equals("3001")) {
			Intent intent = new Intent(DeliveryApplication.getAppContext(), CthActivity.class);
			intent.putExtra("ORDER_NO", pushMessage.getConSeqNo());
			startActivity(intent);
		} else if (ordStatusCd.equals("3003")) {
			Intent intent = new Intent(DeliveryApplication.getAppContext(), PaymentDialog.class);
			intent.putExtra("ORDER_NO", pushMessage.getConSeqNo());
			startActivity(intent);
		} else if (ordStatusCd.equals("4001")) {
			Intent intent = new Intent(DeliveryApplication.getAppContext(), OrderCompleteDialog.class);
			intent.putExtra("ORDER_NO", pushMessage.getConSeqNo());
			startActivity(intent);
		} else if (ordStatusCd.equals("4002")) {
			// 4002 shows a dialog fragment instead of an activity, so this screen stays open
			// under it.
			showDialogFragment(OrderCancelCompleteDialog.newInstance(pushMessage.getConSeqNo()));
			return;
		}
        finish();
	}
	private void showDialogFragment(DialogFragment dialogFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Any earlier fragment tagged dialog is removed in the same transaction, so the new dialog
        // replaces it rather than stacking on it.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // Adding the transaction to the back stack lets back dismiss the dialog and restore any
        // fragment that was removed.
        ft.addToBackStack((String) null);

        dialogFragment.show(ft, "dialog");
    }
	
	@Override
	protected void onDestroy() {
		DeliveryApplication.setLocked(false);
		if (realm != null) {
			realm.close();
		}
		super.onDestroy();
	}
	
}
