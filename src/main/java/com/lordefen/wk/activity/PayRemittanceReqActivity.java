package com.lordefen.wk.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.view.WebViewController;

public class PayRemittanceReqActivity extends BaseActivity {

	private WebView webView;
	private WebViewController webHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_remittance_req);

		// Closing finishes this activity directly.
		ImageButton backButton = (ImageButton) findViewById(R.id.btn_close);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(R.string.more_menu_pay_remittance_req);
		webView = (WebView) findViewById(R.id.wv_content);
		webHelper = new WebViewController(PayRemittanceReqActivity.this, webView, null);


        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

		String strPostData = "&sData=WK\u2502" + pref.getString("WK_ID","")+ "\u2502" + pref.getString("WK_PASSWORD","") + "\u2502000023\u2502";
    	try {
			webHelper.postUrl(getRequestUrl(), strPostData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public static String getRequestUrl() {
        String strUrl;

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        // An empty or missing WEB_PAY_SEND_REQ_URL falls back to the built-in default address;
        // otherwise the stored value is used as is.
        if(pref.getString("WEB_PAY_SEND_REQ_URL","").equals("")){
            strUrl = "http://manage.example/linkage/";
        }else{
            strUrl = pref.getString("WEB_PAY_SEND_REQ_URL","");
        }

        return strUrl;
    }

}
