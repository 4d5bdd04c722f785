/*
 * Shows a menu of history and payment screens, one clickable row per screen. onCreate binds every
 * row to this activity as its click listener, and onClick starts the matching screen with a
 * slide-in-from-right animation. finish is overridden so that leaving plays the matching
 * slide-out. When the configured app use type is "3", the screen and three row titles are swapped
 * for alternate strings.
 */
package com.lordefen.wk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.ServerConfig;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;

public class HistoryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Clickable rows, each of which onClick maps to a separate target activity by its view id.
     */
    private ViewGroup payHistoryLayout;
    private ViewGroup deliveryAmtHistoryLayout;
    private ViewGroup storeAmtHistoryLayout;
    private ViewGroup transPayLayout;
    private ViewGroup earnedincomeLayout;
    private ViewGroup incomeLayout;
    private ViewGroup payRemittanceReqLayout;
    private ViewGroup remittancePayLayout;
    /**
     * Title views that are only rewritten for app use type "3"; their other text comes from the
     * layout.
     */
    private TextView payTitleView;
    private TextView transPayTitleView;
    private TextView remittancePayTitleView;

    /**
     * Holds the application-wide configuration, and only its app use type is read here.
     */
    private ServerConfig shopInfoHelper;

    /**
     * Binds every row before reading the configuration, so the rows respond even if the title
     * switch below fails.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
        setupToolbar(toolbar);

        ImageButton btnClose = (ImageButton) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new HistoryBackListener(this));

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.history_title);

        payHistoryLayout = (ViewGroup) findViewById(R.id.vg_pay_history);
        payHistoryLayout.setOnClickListener(this);

        deliveryAmtHistoryLayout = (ViewGroup) findViewById(R.id.vg_delivery_amt_history);
        deliveryAmtHistoryLayout.setOnClickListener(this);

        storeAmtHistoryLayout = (ViewGroup) findViewById(R.id.vg_store_amt_history);
        storeAmtHistoryLayout.setOnClickListener(this);

        transPayLayout = (ViewGroup) findViewById(R.id.vg_trans_pay);
        transPayLayout.setOnClickListener(this);

        remittancePayLayout = (ViewGroup) findViewById(R.id.vg_remittance_pay);
        remittancePayLayout.setOnClickListener(this);

        earnedincomeLayout = (ViewGroup) findViewById(R.id.vg_earnedincome);
        earnedincomeLayout.setOnClickListener(this);

        incomeLayout = (ViewGroup) findViewById(R.id.vg_income);
        incomeLayout.setOnClickListener(this);

        payRemittanceReqLayout = (ViewGroup) findViewById(R.id.vg_pay_remittance_req);
        payRemittanceReqLayout.setOnClickListener(this);

        payTitleView = (TextView) findViewById(R.id.tv_history_pay_title);
        transPayTitleView = (TextView) findViewById(R.id.tv_history_trans_pay_title);
        remittancePayTitleView = (TextView) findViewById(R.id.tv_history_remittance_pay_title);

        shopInfoHelper = DeliveryApplication.getConfiguration();

        // App use type "3" shows its own set of titles.
        if(shopInfoHelper.getAppUseType().equals("3")){
            tvTitle.setText(R.string.history_title_bbq);
            payTitleView.setText(R.string.history_pay_title_bbq);
            transPayTitleView.setText(R.string.history_trans_pay_title_bbq);
            remittancePayTitleView.setText(R.string.history_remittance_pay_title_bbq);
        }
    }

    /**
     * Goes through finish instead of the default back handling so the slide-out animation below
     * always runs.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Any call to finish, including the one from onBackPressed, closes the screen and then swaps
     * the default exit animation for a slide out to the right.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.none, R.anim.hide_to_right);
    }

    /**
     * Compares the clicked view's id against each row in turn. Ids that match no row are ignored,
     * so nothing starts.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.vg_pay_history) {
            // The intent uses the application context, but it is started through this activity, so
            // the new screen joins the current task.
            Intent intent = new Intent(DeliveryApplication.getAppContext(), PayHistoryActivity.class);
            startActivity(intent);
            // Called right after startActivity so the new screen slides in from the right,
            // mirroring the hide_to_right used in finish.
            overridePendingTransition(R.anim.show_from_right, R.anim.none);
        } else if (view.getId() == R.id.vg_delivery_amt_history) {
            Intent intent = new Intent(DeliveryApplication.getAppContext(), DeliveryAmtHistoryActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.show_from_right, R.anim.none);
        } else if (view.getId() == R.id.vg_trans_pay) {
            Intent intent = new Intent(DeliveryApplication.getAppContext(), TransPayActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.show_from_right, R.anim.none);
        } else if (view.getId() == R.id.vg_store_amt_history) {
            Intent intent = new Intent(DeliveryApplication.getAppContext(), StoreAmtHistoryActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.show_from_right, R.anim.none);
        } else if (view.getId() == R.id.vg_remittance_pay) {
            Intent intent = new Intent(DeliveryApplication.getAppContext(), RemittancePayActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.show_from_right, R.anim.none);
        } else if (view.getId() == R.id.vg_earnedincome) {
            Intent intent = new Intent(DeliveryApplication.getAppContext(), EarnedincomeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.show_from_right, R.anim.none);
        } else if (view.getId() == R.id.vg_income) {
            Intent intent = new Intent(DeliveryApplication.getAppContext(), IncomeDeclarationActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.show_from_right, R.anim.none);
        } else if (view.getId() == R.id.vg_pay_remittance_req) {
            Intent intent = new Intent(DeliveryApplication.getAppContext(), PayRemittanceReqActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.show_from_right, R.anim.none);
        }
    }
}
