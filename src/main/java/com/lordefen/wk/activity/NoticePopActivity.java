/*
 * Shows a notice popup opened with SEQ_NO and NOTICE_TYPE extras. Types 4 and 5 show the title and
 * body passed in the intent, stop the background service and set an application flag. Any other
 * type requests the notice detail over TCP with a │-separated parameter string, and
 * NoticePopListener hands the reply through access$2200 to showNoticeDetail, which fills the text
 * and up to three images. The application is marked locked while the popup exists and unlocked in
 * onDestroy, and tapping an image opens its URL through FileUtil.
 */
package com.lordefen.wk.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.OrderStatus;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.service.ServiceManager;
import com.lordefen.wk.util2.FileUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.ImageUtil;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.util2.StringUtil;

/**
 * 공지사항 팝업
 */
public class NoticePopActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = NoticePopActivity.class.getSimpleName();
	private String messageTitle;
	private String messageContent;
	private String seqNo;
	private String noticeType;
	private Button closeButton;
	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	private TextView popTitleView;
	private TextView noticeTitleView;
	private TextView noticeBodyView;
	OrderStatus noticeDetail;

	// 응답 리스너에서 상세 표시를 호출
	static void access$2200(NoticePopActivity activity, OrderStatus detail) {
		activity.showNoticeDetail(detail);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_pop);

		// Held for the popup's lifetime; onDestroy releases it.
		DeliveryApplication.setLocked(true);

		popTitleView = (TextView) findViewById(R.id.tv_pop_title);
		noticeTitleView = (TextView) findViewById(R.id.tv_notice_title);
		noticeBodyView = (TextView) findViewById(R.id.tv_notice_body);
		closeButton = (Button) findViewById(R.id.btn_close);
		try{
			// A key that is missing from the extras yields an empty string rather than null.
			seqNo = getIntent().getExtras().getString("SEQ_NO", "");
			noticeType = getIntent().getExtras().getString("NOTICE_TYPE", "");
		}catch(Exception e){Logger2.errorWithThrowable(TAG, e);}

		closeButton.setOnClickListener(this);

		// Types 4 and 5 carry their text in the intent and need no server request; the only
		// difference is which DeliveryApplication flag is set after the service stops.
		if (noticeType.equals("4")) {
			try{
				messageTitle = getIntent().getExtras().getString("MSG_TITLE", "");
				messageContent = getIntent().getExtras().getString("MSG_CONTENT", "");
				noticeTitleView.setVisibility(View.GONE);
				popTitleView.setText(messageTitle);
				noticeBodyView.setText(messageContent);

				ServiceManager.stopService();
				DeliveryApplication.networkReady = true;
			}catch(Exception e){Logger2.errorWithThrowable(TAG, e);}
		}else if (noticeType.equals("5")) {
			try{
				messageTitle = getIntent().getExtras().getString("MSG_TITLE", "");
				messageContent = getIntent().getExtras().getString("MSG_CONTENT", "");
				noticeTitleView.setVisibility(View.GONE);
				popTitleView.setText(messageTitle);
				noticeBodyView.setText(messageContent);

				ServiceManager.stopService();
				DeliveryApplication.notificationsEnabled = true;	
			}catch(Exception e){Logger2.errorWithThrowable(TAG, e);}
		}else {
			// Other types show the separate notice-title row and leave it for the server reply to
			// fill.
			noticeTitleView.setVisibility(View.VISIBLE);			
			popTitleView.setText("공지사항");
			requestNoticeDetail();
		}
		imageView1 = (ImageView)findViewById(R.id.iv_img_1);
		imageView2 = (ImageView)findViewById(R.id.iv_img_2);
		imageView3 = (ImageView)findViewById(R.id.iv_img_3);

		// The listeners are attached whether or not the images show; showNoticeDetail makes an
		// image visible only when its URL field has text.
		imageView1.setOnClickListener(this);
		imageView2.setOnClickListener(this);
		imageView3.setOnClickListener(this);
	}

	/**
	 * 공지사항 상세 요청
	 */
	private void requestNoticeDetail() {
		showProgress();
		PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
		// The body is WK_CODE, notice type and sequence number, each followed by the U+2502
		// separator; for example, code A1, type 1 and seq 7 give "A1│1│7│".
		String codePart = pref.getString("WK_CODE", "")+"\u2502";
		String typePart = noticeType+"\u2502";
		String seqPart = seqNo+"\u2502";
		// CallSeq joins the service id with the incremented TCP counter, and the same value goes
		// both into the request and to sendRequest.
		String CallSeq = "AWK1"+AppUtils.incrementTcpCount();
		String param = GsonUtil.getInstance().buildRequest("AWK1", "WK02_10_V01", codePart+typePart+seqPart, CallSeq);

		TcpManager.getInstance().sendRequest(CallSeq, param, new NoticePopListener(this));
	}

	/**
	 * 공지사항 상세 응답 표시
	 */
	void showNoticeDetail(OrderStatus noticeDetail){
		// value1 is the title and value3 the body; value5 to value7 are optional image URLs, each
		// loaded into its own view only when it has text.
		noticeTitleView.setText(noticeDetail.value1);   // 공지사항 제목
		noticeBodyView.setText(noticeDetail.value3);    // 공지사항 내용
		if(StringUtil.hasText(noticeDetail.value5) || StringUtil.hasText(noticeDetail.value6) || StringUtil.hasText(noticeDetail.value7)){
			if(StringUtil.hasText(noticeDetail.value5)){
				imageView1.setVisibility(View.VISIBLE);
				ImageUtil.loadImage(Uri.parse(noticeDetail.value5), imageView1);
			}
			if(StringUtil.hasText(noticeDetail.value6)){
				imageView2.setVisibility(View.VISIBLE);
				ImageUtil.loadImage(Uri.parse(noticeDetail.value6), imageView2);
			}
			if(StringUtil.hasText(noticeDetail.value7)){
				imageView3.setVisibility(View.VISIBLE);
				ImageUtil.loadImage(Uri.parse(noticeDetail.value7), imageView3);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_close ){
			finish();

		}else if(v.getId() == R.id.iv_img_1){
			// Each image opens the same URL field that filled it in showNoticeDetail, under the
			// title 크게보기.
			FileUtil.openFile(this, "크게보기", noticeDetail.value5);

		}else if(v.getId() == R.id.iv_img_2){
			FileUtil.openFile(this, "크게보기", noticeDetail.value6);

		}else if(v.getId() == R.id.iv_img_3){
			FileUtil.openFile(this, "크게보기", noticeDetail.value7);
		}
	}
	@Override
	protected void onDestroy() {
		// Releases the lock taken in onCreate before the activity is torn down.
		DeliveryApplication.setLocked(false);
		super.onDestroy();
	}
}
