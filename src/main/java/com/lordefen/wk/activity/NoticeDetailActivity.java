/*
 * Shows the detail of one notice, identified by the SEQ_NO and NOTICE_TYPE extras. The title is
 * chosen by type, and the detail is requested over TCP as WK02_10_V01. showNotice then fills the
 * title, date and body, and shows up to three images. Tapping an image opens its path in a
 * full-size viewer.
 */
package com.lordefen.wk.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.OrderStatus;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.FileUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.ImageUtil;
import com.lordefen.wk.util2.StringUtil;

public class NoticeDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private TextView dateView;
	private ImageView firstImage;
	private ImageView secondImage;
	private ImageView thirdImage;

	private TextView bodyView;

	private String seqNo;
	private String noticeType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_detail);

		Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
		setSupportActionBar(toolbar);

		ImageButton btnClose = (ImageButton) findViewById(R.id.btn_close);
		btnClose.setOnClickListener(new NoticeDetailBackListener(NoticeDetailActivity.this));
		
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		
		// A missing extra becomes an empty string through the given defaults.
		seqNo 		= getIntent().getExtras().getString("SEQ_NO", "" );
		noticeType 	= getIntent().getExtras().getString("NOTICE_TYPE", "" );
		try {
			// Type "2" and "3" have their own titles; any other value, the empty default included,
			// uses the generic notice title.
			if(noticeType.equals("2")) {
				tvTitle.setText(R.string.notice_tab_2);
			}
			else
			if(noticeType.equals("3")) {
				tvTitle.setText(R.string.notice_tab_3);
			}
			else {
				tvTitle.setText(R.string.notice_title);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			tvTitle.setText(R.string.notice_title);
		}
		
		if(seqNo == null) {
			finish();
		}

		titleView 	= (TextView)findViewById(R.id.tv_notice_title);
		dateView 	= (TextView)findViewById(R.id.tv_notice_date);

		firstImage 	= (ImageView)findViewById(R.id.iv_img_1);
		secondImage = (ImageView)findViewById(R.id.iv_img_2);
		thirdImage 	= (ImageView)findViewById(R.id.iv_img_3);

		// The image views get listeners now, though they stay hidden until showNotice finds a
		// non-empty path for them.
		firstImage.setOnClickListener(this);
		secondImage.setOnClickListener(this);
		thirdImage.setOnClickListener(this);

		bodyView 	= (TextView)findViewById(R.id.tv_notice_body);

		requestNoticeDetail();

	}
	
	/*
	 * Activity Life-Cycle
	 */

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.none, R.anim.hide_to_right);
	}

	/**
	 * The payload is the shop code, notice type and sequence number, each ending with "│". The
	 * call id, "AWK1" plus the incremented counter, lets TcpManager route the reply to
	 * NoticeDetailListener.
	 */
	private void requestNoticeDetail() {

		showProgress();
		PreferenceHelper pref =  new PreferenceHelper(DeliveryApplication.getAppContext());

		String shopId = pref.getString("WK_CODE", "") + "│";
		String type = noticeType + "│";
		String no 	  = seqNo + "│";

		final String CallSeq = "AWK1"+AppUtils.incrementTcpCount();
		String param  = GsonUtil.getInstance().buildRequest("AWK1", "WK02_10_V01", shopId+type+no, CallSeq);
		TcpManager.getInstance().sendRequest(CallSeq, param, new NoticeDetailListener(NoticeDetailActivity.this));		
	}

	OrderStatus notice;
	/**
	 * value1 to value3 hold title, date and body; value5 to value7 hold image paths. An image view
	 * is made visible only when its own path is non-empty, so the images are independent of each
	 * other.
	 */
	void showNotice(OrderStatus noticeDetail) {

		titleView.setText(noticeDetail.value1);
		dateView.setText(noticeDetail.value2);
		bodyView.setText(noticeDetail.value3);

		if(StringUtil.isNotEmpty(noticeDetail.value5) || StringUtil.isNotEmpty(noticeDetail.value6) || StringUtil.isNotEmpty(noticeDetail.value7) ){
			if( StringUtil.isNotEmpty(noticeDetail.value5)) {
				firstImage.setVisibility(View.VISIBLE);
				ImageUtil.loadImage(Uri.parse(noticeDetail.value5), firstImage);
			}
			
			if( StringUtil.isNotEmpty(noticeDetail.value6)) {
				secondImage.setVisibility(View.VISIBLE);
				ImageUtil.loadImage(Uri.parse(noticeDetail.value6), secondImage);
			}
			
			if( StringUtil.isNotEmpty(noticeDetail.value7)) {
				thirdImage.setVisibility(View.VISIBLE);
				ImageUtil.loadImage(Uri.parse(noticeDetail.value7), thirdImage);
			}
		}
	}

	/**
	 * Each image view opens the matching value5, value6 or value7 of the notice field, not of the
	 * object passed to showNotice.
	 */
	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.iv_img_1) {

			FileUtil.openFile(NoticeDetailActivity.this, "크게보기", notice.value5);

		}
		else if (view.getId() == R.id.iv_img_2) {

			FileUtil.openFile(NoticeDetailActivity.this, "크게보기", notice.value6);
		}
		else if (view.getId() == R.id.iv_img_3) {

			FileUtil.openFile(NoticeDetailActivity.this, "크게보기", notice.value7);
		}
	}

}
