/*
 * Shows a fixed info screen with a toolbar, a title and a close button; back press leads to
 * finish, which adds a slide-out-to-right exit animation.
 */
package com.lordefen.wk.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.BaseActivity;

public class KiccInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kicc_info);
        Toolbar toolbar = findViewById(R.id.tb);
        setSupportActionBar(toolbar);
        ImageButton btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new KiccBackClickListener(this));
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.user_setting_kicc_info);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is overridden right after super.finish so this close uses the
        // none/hide_to_right pair instead of the default animation.
        overridePendingTransition(R.anim.none, R.anim.hide_to_right);
    }

}
