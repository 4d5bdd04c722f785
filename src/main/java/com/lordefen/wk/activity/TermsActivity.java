/*
 * Terms consent screen. Three toggle buttons record agreement to three sets of terms in three
 * flags. Each toggle flips its flag and its button's selected state, then checkAllAgreed sends the
 * consent request to the server once all three are set. Tapping a terms label opens
 * LocationTermsActivity with TERMS_TYPE "1", "2" or "3" to show that text. At creation, a splash
 * image is chosen from the app-use-type code in the shared ServerConfig.
 */
package com.lordefen.wk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.ServerConfig;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.GsonUtil;

public class TermsActivity extends BaseActivity implements View.OnClickListener {

    private TextView termsText;
    private TextView serviceTermsText;
    private TextView privacyTermsText;

    private Button termsButton;
    private Button serviceTermsButton;
    private Button privacyTermsButton;

    private ImageView splashImage;

    /**
     * Each flag mirrors the selected state of its button; onClick changes both together so they
     * stay equal.
     */
    private boolean termsChecked = false;
    private boolean serviceChecked = false;
    private boolean privacyChecked = false;

    private ServerConfig settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terms);

        termsText = (TextView) findViewById(R.id.tv_terms);
        termsText.setOnClickListener(this);

        serviceTermsText = (TextView) findViewById(R.id.tv_service_terms);
        serviceTermsText.setOnClickListener(this);

        privacyTermsText = (TextView) findViewById(R.id.tv_pricacy_policy_terms);
        privacyTermsText.setOnClickListener(this);

        termsButton = (Button) findViewById(R.id.btn_terms);
        termsButton.setOnClickListener(this);

        serviceTermsButton = (Button) findViewById(R.id.btn_service_terms);
        serviceTermsButton.setOnClickListener(this);

        privacyTermsButton = (Button) findViewById(R.id.btn_pricacy_policy_terms);
        privacyTermsButton.setOnClickListener(this);

        splashImage = (ImageView) findViewById(R.id.iv_splash);

        // Picks the splash image by exact string match on the app-use type. Type "9" is split
        // further by package type: "AW7", "AW8", or a default image. Any other non-null type gets
        // img_splash02_ci.
        settings = DeliveryApplication.getConfiguration();
        if (settings.getAppUseType().equals("2"))
            splashImage.setImageResource(R.drawable.img_splash02_win_ci);
        else if (settings.getAppUseType().equals("5"))
            splashImage.setImageResource(R.drawable.img_splash02_nanum_ci);
        else if (settings.getAppUseType().equals("4"))
            splashImage.setImageResource(R.drawable.img_splash02_fm_ci);
        else if (settings.getAppUseType().equals("3")) {
            splashImage.setImageResource(R.drawable.img_splash02_bbq_ci);
        } else if (settings.getAppUseType().equals("6"))
            splashImage.setImageResource(R.drawable.img_splash02_idrm_ci);
        else if (settings.getAppUseType().equals("7"))
            splashImage.setImageResource(R.drawable.img_splash02_nng_ci);
        else if (settings.getAppUseType().equals("8"))
            splashImage.setImageResource(R.drawable.img_splash02_rp_ci);
        else if (settings.getAppUseType().equals("9")) {
            if (settings.getPackageType().equals("AW7"))
                splashImage.setImageResource(R.drawable.img_splash02_baro_ci);
            else if (settings.getPackageType().equals("AW8"))
                splashImage.setImageResource(R.drawable.img_splash02_2424_ci);
            else
                splashImage.setImageResource(R.drawable.img_splash02_dodo_ci);
        } else if (settings.getAppUseType().equals("1"))
            splashImage.setImageResource(R.drawable.img_splash02_zcall_ci);
        else
            splashImage.setImageResource(R.drawable.img_splash02_ci);

    }

    @Override
    public void onClick(View v) {
        // Each button branch toggles: for example, termsChecked false makes the button selected
        // and the flag true, and a second tap reverses both. checkAllAgreed runs after every
        // toggle, including ones that clear a flag, where it then does nothing.
        if (v.getId() == R.id.btn_terms) {
            if (termsChecked) {
                termsButton.setSelected(false);
                termsChecked = false;
            } else {
                termsButton.setSelected(true);
                termsChecked = true;
            }

            checkAllAgreed();
        }
        else if (v.getId() == R.id.btn_service_terms) {
            if (serviceChecked) {
                serviceTermsButton.setSelected(false);
                serviceChecked = false;
            }
            else {
                serviceTermsButton.setSelected(true);
                serviceChecked = true;
            }

            checkAllAgreed();
        }
        else if (v.getId() == R.id.btn_pricacy_policy_terms) {
            if (privacyChecked) {
                privacyTermsButton.setSelected(false);
                privacyChecked = false;
            }
            else {
                privacyTermsButton.setSelected(true);
                privacyChecked = true;
            }

            checkAllAgreed();
        }
        else if (v.getId() == R.id.tv_terms) {
            Intent intent = new Intent(TermsActivity.this, LocationTermsActivity.class);
            intent.putExtra("TERMS_TYPE", "1");
            startActivity(intent);
            overridePendingTransition(R.anim.show_from_right, R.anim.none);
        }
        else if (v.getId() == R.id.tv_service_terms) {
            Intent intent = new Intent(TermsActivity.this, LocationTermsActivity.class);
            intent.putExtra("TERMS_TYPE", "2");
            startActivity(intent);
            overridePendingTransition(R.anim.show_from_right, R.anim.none);
        }
        else if (v.getId() == R.id.tv_pricacy_policy_terms) {
            Intent intent = new Intent(TermsActivity.this, LocationTermsActivity.class);
            intent.putExtra("TERMS_TYPE", "3");
            startActivity(intent);
            overridePendingTransition(R.anim.show_from_right, R.anim.none);
        }
    }

    /**
     * Sends the request each time a toggle leaves all three flags true, so unchecking and
     * rechecking one button sends it again.
     */
    private void checkAllAgreed() {
        if (termsChecked && serviceChecked && privacyChecked) {
            requestAgreement();
        }
    }

    private void requestAgreement() {
        showProgress();
        final PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        String code = pref.getString("WK_CODE", "") + "\u2502";
        String CallSeq = "SLG1" + AppUtils.incrementTcpCount();
        String param = GsonUtil.getInstance().buildRequest("SLG1", "LN01_02_V01", code + "Y\u2502", CallSeq);
        TcpManager.getInstance().sendRequest(CallSeq, param, new TermsTcpListener(this));
    }
}
