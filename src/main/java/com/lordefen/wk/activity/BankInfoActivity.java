/*
 * Offers two bank account options for the user passed in the "USER" extra and relays the result of
 * whichever one is opened. Without a valid DeliveryDetail the screen closes at once. Each option
 * row opens its own activity with the same user under request code 200, and a reply carrying data
 * is passed straight back to this screen's caller as RESULT_OK before the screen closes.
 */
package com.lordefen.wk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.DeliveryDetail;

public class BankInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Both child screens use this one request code, so onActivityResult cannot tell them apart.
     */
    private final int bankRequestCode = 200;

    private ViewGroup cyBankContainer, manageBankContainer;

    private DeliveryDetail user;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(toolbar);

        ImageButton btClose = (ImageButton) findViewById(R.id.btn_close);
        btClose.setOnClickListener(new BankInfoBackListener(this));
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.manage_account_title);

        // An extra of the wrong type throws here and leaves user null, so the null check below
        // still stops setup.
        try {
            user = (DeliveryDetail) getIntent().getSerializableExtra("USER");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        if (user == null) {
            finish();
            // Returning skips the click wiring, since the child screens need a user to be passed
            // on.
            return;
        }

        cyBankContainer = (ViewGroup) findViewById(R.id.vg_cybank);
        cyBankContainer.setOnClickListener(this);

        manageBankContainer = (ViewGroup) findViewById(R.id.vg_manage_bank);
        manageBankContainer.setOnClickListener(this);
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

    // 계좌 화면에서 돌아온 결과를 그대로 호출한 화면에 전달
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The child's resultCode is not checked. Any reply with data is forwarded as RESULT_OK,
        // and a reply without data leaves this screen open.
        if (requestCode == bankRequestCode) {
            if (data != null) {
                try {
                    setResult(Activity.RESULT_OK, data);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vg_cybank) {
            Intent intent = new Intent(DeliveryApplication.getAppContext(), CyBankInfoActivity.class);
            intent.putExtra("USER", user);
            startActivityForResult(intent, bankRequestCode);
            // The new screen slides in from the right while this one stays still, which mirrors
            // the exit animation in finish.
            overridePendingTransition(R.anim.show_from_right, R.anim.none);
        } else if (v.getId() == R.id.vg_manage_bank) {
            Intent intent = new Intent(DeliveryApplication.getAppContext(), ManageBankActivity.class);
            intent.putExtra("USER", user);
            startActivityForResult(intent, bankRequestCode);
            overridePendingTransition(R.anim.show_from_right, R.anim.none);
        }
    }
}
