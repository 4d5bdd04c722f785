/*
 * Displays one of three bundled HTML terms pages in a WebView, chosen by the TERMS_TYPE intent
 * extra, and sets the toolbar title to match. Back press and the close button both lead to finish,
 * which adds a slide-out-to-right exit animation.
 */
package com.lordefen.wk.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.BaseActivity;

public class LocationTermsActivity extends BaseActivity {


    private WebView webView;
    /**
     * Defaults to "1"; any value other than "2" or "3" selects the location-terms page.
     */
    private String termsType = "1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_terms);
        // With no extras getExtras returns null; the exception is caught and termsType keeps its
        // default.
        try{
            Bundle extra= getIntent().getExtras();
            termsType = extra.getString("TERMS_TYPE","1");
        }catch (Exception e){
            e.printStackTrace();
        }

        Toolbar toolbar = findViewById(R.id.tb);
        setSupportActionBar(toolbar);
        ImageButton btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new LocationTermsBackListener(this));
        TextView tvTitle = findViewById(R.id.tv_title);
        webView =  this.findViewById(R.id.wv_contract);

        // The title and the asset are set together for each type, so a new type needs both; "2"
        // and "3" have their own pages and every other value falls back to the last branch.
        if(termsType.equals("2")){
            tvTitle.setText("배송원 이용약관");
            webView.loadUrl("file:///android_asset/service_terms.html");
        }else if(termsType.equals("3")){
            tvTitle.setText("개인정보처리방침");
            webView.loadUrl("file:///android_asset/pricacy_policy_terms.html");
        }else{
            tvTitle.setText("위치기반 서비스 이용약관");
            webView.loadUrl("file:///android_asset/location_terms.xhtml");
        }

    }



    @Override
    public void onPause()
    {

        super.onPause();

    }

    @Override
    public void onBackPressed() {

        finish();
    }

    @Override
    public void finish() {

        super.finish();
        overridePendingTransition(R.anim.none, R.anim.hide_to_right);
    }

}
