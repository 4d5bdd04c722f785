/*
 * Shows the earned income page in a WebView under a titled header with a close button. The page
 * URL comes from preferences through getIncomeUrl, which any class can call without an instance.
 */
package com.lordefen.wk.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.view.WebViewController;

public class EarnedincomeActivity extends BaseActivity {
    private WebViewController webHelper;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnedincome);

        ImageButton btnClose = (ImageButton) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new EarnedIncomeBackListener(this));

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.more_menu_performance_earnedincome);

        webView = (WebView) findViewById(R.id.wv_content);

        // The helper wraps the layout's WebView, and it must exist before the page is posted just
        // below.
        webHelper = new WebViewController(this, webView, null);

        // The URL is read again from preferences on every creation, so a changed WEB_WK_INCOME
        // value applies the next time this screen opens.
        webHelper.postUrl(getIncomeUrl(), "");

    }

    // Uses the stored income page URL, falling back to the default one when none is set.
    public static String getIncomeUrl() {
        String strUrl = "";
        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        // An empty stored value counts as unset. For example, a missing key and a key saved as ""
        // both return the built-in address, and only a non-empty value replaces it.
        if (pref.getString("WEB_WK_INCOME", "").equals("")) {
            strUrl = "http://qr.delivery.example/income/";
        } else {
            strUrl = pref.getString("WEB_WK_INCOME", "");
        }
        return strUrl;
    }

}
