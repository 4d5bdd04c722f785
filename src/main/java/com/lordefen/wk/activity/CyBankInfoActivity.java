/*
 * Shows the CYBANK_TYPE_NAME and CYBANK_ACCOUNT values saved in PreferenceHelper, or empty text
 * when they are not set, under a toolbar titled with bank_info_cybank_title. The screen needs a
 * DeliveryDetail in the USER extra and finishes without filling the views when it is absent. Back
 * and every other finish leave with the hide_to_right animation.
 */
package com.lordefen.wk.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.DeliveryDetail;

public class CyBankInfoActivity extends BaseActivity {

    private DeliveryDetail user;

    private TextView cybankTypeView;
    private TextView cybankAccountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cybank_info);

        Toolbar toolbar;
        toolbar = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(toolbar);

        ImageButton btnClose = (ImageButton) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new CyBankInfoBackListener(this));

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.bank_info_cybank_title);

        try {
            user = (DeliveryDetail) getIntent().getSerializableExtra("USER");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        // Covers both a missing extra and a failed cast, since user stays null after the catch.
        // The return stops the views from being bound.
        if (user == null) {
            finish();
            return;
        }

        cybankTypeView = (TextView) findViewById(R.id.tv_cybank_type);
        cybankAccountView = (TextView) findViewById(R.id.tv_cybank_account);

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        cybankTypeView.setText(pref.getString("CYBANK_TYPE_NAME",""));
        cybankAccountView.setText(pref.getString("CYBANK_ACCOUNT",""));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish, so the exit animation applies to every way this screen closes.
        overridePendingTransition(R.anim.none, R.anim.hide_to_right);
    }

}
