/*
 * Shows an address search page in a WebView and returns the chosen address to the calling screen.
 * On create it loads the URL stored under "ADDR_SEARCH" in preferences, or the configured Daum
 * domain when none is stored, turns on JavaScript and attaches a chrome client that is given this
 * activity. setResultAndFinish sends back whatever the address fields hold at that moment, but
 * only when addrType is non-empty. It then clears the WebView's history, cache and view and
 * closes. The back key steps through the WebView's own history before leaving the screen.
 */
package com.lordefen.wk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.ServerConfig;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.util2.CommonUtil;

/**
 * JavaScript is enabled on the WebView further down, so the lint warning for it is suppressed on
 * the class.
 */
@SuppressLint("SetJavaScriptEnabled")
public class AddressSearchDaumActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;

    /**
     * An empty addrType means no address was chosen, and setResultAndFinish then returns no result
     * extras.
     */
    String addrType = "";
    /**
     * Each address part starts as an empty string and is copied into a result extra of its own in
     * setResultAndFinish.
     */
    String locationLat = "", locationLng = "", jibunAddr = "", roadAddr = "";
    String dongAddr  = "", sido = "", sigungu = "", hdong = "";
    String roadName = "", buildingName  = "", jibunNo  = "", buildingNo  = "";
    /**
     * Static, but reassigned from the application configuration on every onCreate before it is
     * read.
     */
    private static ServerConfig urlConfig;
    int searchFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        urlConfig = DeliveryApplication.getConfiguration();

        getIntent();

        setContentView(R.layout.activity_adresssearch_daum);

        // toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_title_back);
        getSupportActionBar().setTitle(R.string.location_search_title);

        toolbar.setNavigationOnClickListener(new AddressSearchBackListener(this));

        webView = (WebView)findViewById(R.id.webview);

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());


        // A missing preference yields the "" default, so an empty value falls back to the
        // configured Daum page.
        if (pref.getString("ADDR_SEARCH", "").equals("")) {
            webView.loadUrl(urlConfig.getDaumDomain());

        }else{
            webView.loadUrl(pref.getString("ADDR_SEARCH", ""));

        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // The chrome client is handed this activity.
        webView.setWebChromeClient(new AddressSearchChromeClient(this));

    }



    @Override
    public void onClick(View v) {
    }

    /*
     * 결과값을 호출한 액티비티로 전달한다.
     */
    public void setResultAndFinish()
    {

        // When addrType is empty, setResult is never called, so the caller receives Android's
        // default RESULT_CANCELED with no data.
        if(!CommonUtil.isEmpty2((Object) addrType)) {
            Intent mIntent = new Intent();

            //값 담기
            mIntent.putExtra("addrType", addrType);
            mIntent.putExtra("location_lat", locationLat);
            mIntent.putExtra("location_lng", locationLng);
            mIntent.putExtra("jibunAddr", jibunAddr);
            mIntent.putExtra("roadAddr", roadAddr);
            mIntent.putExtra("dongAddr", dongAddr);
            mIntent.putExtra("sido", sido);
            mIntent.putExtra("sigungu", sigungu);
            // The key is "Hdong" with a capital H, unlike the field name; the receiving screen
            // must read this exact key.
            mIntent.putExtra("Hdong", hdong);
            mIntent.putExtra("roadName", roadName);
            mIntent.putExtra("buildingName", buildingName);
            mIntent.putExtra("jibunNo", jibunNo);
            mIntent.putExtra("buildingNo", buildingNo);

            //발송
            setResult(RESULT_OK, mIntent);

            //돌아갈때 값 초기화
            webView.clearHistory();
            // Passing true also deletes the WebView's disk cache, not only its in-memory cache.
            webView.clearCache(true);
            webView.clearView();


            //액비티비 종료
            finish();
        }else
        {
            //돌아갈때 값 초기화
            webView.clearHistory();
            webView.clearCache(true);
            webView.clearView();

            //액비티비 종료
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first moves back through the WebView's pages and consumes the key; only when there
        // is no page history does the default handling close the activity.
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {



        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();



    }
}
