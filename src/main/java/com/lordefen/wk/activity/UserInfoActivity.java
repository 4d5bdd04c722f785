/*
 * Account settings hub. onCreate wires five rows, each opening a settings screen that receives the
 * current userInfo as the "USER" extra and returns under request code 200. onCreate then requests
 * the user info from the server through UserInfoLoadCallback. When a child screen returns data,
 * the displayed name is rebuilt from userInfo and the stored login ID. Both the close button and
 * toolbar navigation lead to onBackPressed, and finish adds a slide-out animation.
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
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.DeliveryDetail;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.GsonUtil;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One code is shared by all five child screens, so onActivityResult cannot tell which one
     * returned.
     */
    private final int requestCode = 200;

    private TextView nameText;

    private ViewGroup accountLayout;
    private ViewGroup authNumberLayout;
    private ViewGroup manageAccountLayout;

    private ViewGroup managePinLayout;

    private ViewGroup kiccInfoLayout;

    /**
     * Package-visible and never assigned in this class. It is passed as is to every child screen
     * and read by refreshName.
     */
    DeliveryDetail userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(toolbar);

        ImageButton btnClose = (ImageButton) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new UserInfoCloseListener(this));

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.user_setting_title);
        toolbar.setNavigationOnClickListener(new UserInfoNavListener(this));

        accountLayout = (ViewGroup) findViewById(R.id.vg_account);
        accountLayout.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.tv_name);

        authNumberLayout = (ViewGroup) findViewById(R.id.vg_update_auth_number);
        authNumberLayout.setOnClickListener(this);

        manageAccountLayout = (ViewGroup) findViewById(R.id.vg_manage_account);
        manageAccountLayout.setOnClickListener(this);

        managePinLayout = (ViewGroup) findViewById(R.id.vg_manage_pin);
        managePinLayout.setOnClickListener(this);

        kiccInfoLayout = (ViewGroup) findViewById(R.id.vg_kicc_info);
        kiccInfoLayout.setOnClickListener(this);


        requestUserInfo();
    }

    /**
     * Calls finish directly, so back always gets the animation added in finish.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == this.requestCode && data != null) {
            try {
                refreshName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * All five branches follow one pattern: start the target activity with the USER extra and code
     * 200, then slide it in from the right.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vg_account) {
            Intent intent = new Intent(DeliveryApplication.getAppContext(), ManagePasswordActivity.class);
            intent.putExtra("USER", userInfo);
            startActivityForResult(intent, requestCode);
            overridePendingTransition(R.anim.show_from_right, R.anim.none);
        } else if (v.getId() == R.id.vg_update_auth_number) {
            Intent intent = new Intent(DeliveryApplication.getAppContext(), ManageAuthTelActivity.class);
            intent.putExtra("USER", userInfo);
            startActivityForResult(intent, requestCode);
            overridePendingTransition(R.anim.show_from_right, R.anim.none);
        } else if (v.getId() == R.id.vg_manage_account) {
            Intent intent = new Intent(DeliveryApplication.getAppContext(), BankInfoActivity.class);
            intent.putExtra("USER", userInfo);
            startActivityForResult(intent, requestCode);
            overridePendingTransition(R.anim.show_from_right, R.anim.none);
        } else if (v.getId() == R.id.vg_kicc_info) {
            Intent intent = new Intent(DeliveryApplication.getAppContext(), KiccInfoActivity.class);
            intent.putExtra("USER", userInfo);
            startActivityForResult(intent, requestCode);
            overridePendingTransition(R.anim.show_from_right, R.anim.none);
        } else if (v.getId() == R.id.vg_manage_pin) {
            Intent intent = new Intent(DeliveryApplication.getAppContext(), ManagePinActivity.class);
            intent.putExtra("USER", userInfo);
            startActivityForResult(intent, requestCode);
            overridePendingTransition(R.anim.show_from_right, R.anim.none);
        }
    }

    /**
     * Shows the name from userInfo.value0 followed by the stored WK_ID in parentheses: value0
     * "Name" and WK_ID "id01" give "Name(id01)".
     */
    final void refreshName() {
        final PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        nameText.setText(userInfo.value0 + "(" + pref.getString("WK_ID", "") + ")");
    }

    /**
     * Sends command WK01_01_V01 with WK_CODE plus the separator, and CallSeq "AWK1" plus the next
     * counter value. The reply goes to UserInfoLoadCallback with this activity and the same
     * PreferenceHelper. showProgress runs first.
     */
    private void requestUserInfo() {
        showProgress();
        final PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        String code = pref.getString("WK_CODE", "") + "\u2502";
        String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
        String param = GsonUtil.getInstance().buildRequest("AWK1", "WK01_01_V01", "" + code, CallSeq);
        TcpManager.getInstance().sendRequest(CallSeq, param, new UserInfoLoadCallback(this, pref));
    }
}
