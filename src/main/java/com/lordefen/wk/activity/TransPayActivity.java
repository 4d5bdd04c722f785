/*
 * Payout request screen whose steps run in a set order. onCreate shows a password-check fragment.
 * When that fragment reports success, it is removed and requestTransfer asks the server for the
 * user's balance and account data, with the reply going to TransPayTcpListener. bindUser fills the
 * amount and bank fields and sets payBalance and bankCode, which validateInput relies on. Tapping
 * update validates, blocks duplicate taps with processing and asks for confirmation.
 * requestTransPay sends PIN, amount and account to the server, with replies going to
 * TransPayTcpListener2.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.ServerConfig;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.DeliveryRecord;
import com.lordefen.wk.fragment.PasswordCheckFragment;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.FormatUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.InputUtil;

public class TransPayActivity extends BaseActivity implements View.OnClickListener,
        PasswordCheckFragment.OnPasswordCheckListener {
    private TextView payText;
    private TextView receivablesText;
    private TextView depositText;
    private TextView usePayText;
    private EditText requestPayEdit;
    private TextView bankTypeText;
    private TextView accountText;
    private TextView ownerText;
    private EditText pinEdit;

    private TextView mannaTitleText;
    private TextView userTitleText;

    private ViewGroup updateButton;

    /**
     * Kept so that hidePasswordFragment removes the same instance showPasswordFragment added.
     */
    private Fragment passwordFragment;

    /**
     * Null until bindUser copies value6; validateInput rejects a null bankCode.
     */
    private String bankCode;

    /**
     * Zero until bindUser parses a balance, so validateInput fails its first check before any data
     * arrives.
     */
    private long payBalance = 0;

    private ServerConfig settings;

    // 수정 요청 중복 방지
    boolean processing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_pay);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(toolbar);

        ImageButton btnClose = (ImageButton) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new TransPayBackClickListener(this));

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.history_trans_pay_title);

        payText = (TextView) findViewById(R.id.tv_pay);
        receivablesText = (TextView) findViewById(R.id.tv_receivables_pay);
        depositText = (TextView) findViewById(R.id.tv_deposit_pay);
        usePayText = (TextView) findViewById(R.id.tv_use_pay);

        bankTypeText = (TextView) findViewById(R.id.tv_bank_type);
        accountText = (TextView) findViewById(R.id.tv_account);
        ownerText = (TextView) findViewById(R.id.tv_owner);
        requestPayEdit = (EditText) findViewById(R.id.et_req_pay);
        pinEdit = (EditText) findViewById(R.id.et_pin);

        updateButton = (ViewGroup) findViewById(R.id.vg_update);
        updateButton.setOnClickListener(this);

        mannaTitleText = (TextView) findViewById(R.id.tv_trans_pay_manna_pay_title);
        userTitleText = (TextView) findViewById(R.id.tv_trans_pay_user_pay_title);

        // App-use type "3" swaps the toolbar title and the two section titles for alternate
        // strings; every other type keeps the defaults.
        settings = DeliveryApplication.getConfiguration();
        if (settings.getAppUseType().equals("3")) {
            tvTitle.setText(R.string.history_trans_pay_title_bbq);
            mannaTitleText.setText(R.string.trans_pay_manna_pay_title_bbq);
            userTitleText.setText(R.string.trans_pay_user_pay_title_bbq);
        }

        // Last step of onCreate: the screen stays without data until the password check succeeds.
        showPasswordFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Back goes through here, so the slide-out-to-right animation plays after finish.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.none, R.anim.hide_to_right);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vg_update) {
            // Finishing screens and invalid input are rejected before the duplicate check.
            // processing is set before the dialog opens; the cancel button, a back or outside
            // cancel, or the reply clears it.
            if (!isFinishing() && validateInput()) {
                // A second tap while the flag is set shows a toast and returns without opening
                // another dialog.
                if (processing) {
                    AppUtils.showToast((Object) "출금요청 처리중입니다.");
                    return;
                }
                processing = true;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setMessage(R.string.trans_pay_alert_update_massage);
                dialogBuilder.setPositiveButton(R.string.trans_pay_alert_update_button_title, new TransPayClickListener(this));
                dialogBuilder.setNegativeButton(R.string.manage_account_confirm_cancel_button, new PayCancelListener(this));
                dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        processing = false;
                    }
                });
                dialogBuilder.show();
            }
        }
    }

    /**
     * Order matters here: the fragment is removed, the keyboard is hidden from pinEdit, and then
     * the account data request is sent.
     */
    @Override
    public void onPasswordChecked() {
        // 송금 비밀번호 체크 성공
        hidePasswordFragment();
        InputUtil.hideKeyboard(DeliveryApplication.getAppContext(), pinEdit);
        requestTransfer();
    }

    /**
     * Checks run in this order and stop at the first failure, each with its own toast: balance
     * above zero, non-empty amount text, a bank code, and a non-empty PIN. The typed amount is
     * checked only for being non-empty.
     */
    final boolean validateInput() {
        if (payBalance <= 0) {
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.trans_pay_validate_01, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (requestPayEdit.getText().toString().length() <= 0) {
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.trans_pay_validate_02, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (bankCode == null) {
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.trans_pay_validate_03, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (pinEdit.getText().toString().length() <= 0) {
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.trans_pay_validate_04, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * replace puts the new fragment into the vg_password container, dropping whatever was there
     * before.
     */
    private void showPasswordFragment() {
        passwordFragment = PasswordCheckFragment.newInstance();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.vg_password, passwordFragment);
        fragmentTransaction.commit();
    }

    /**
     * Does nothing if no fragment was ever shown.
     */
    private void hidePasswordFragment() {
        if (passwordFragment != null) {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(passwordFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Requests the user's payout data with command WK02_05_V01. The data is just WK_CODE plus the
     * separator, e.g. "W100│". CallSeq is "AWK1" plus the next counter value.
     */
    private void requestTransfer() {
        showProgress();
        final PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        String code = pref.getString("WK_CODE", "") + "\u2502";
        String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
        String param = GsonUtil.getInstance().buildRequest("AWK1", "WK02_05_V01", "" + code, CallSeq);
        TcpManager.getInstance().sendRequest(CallSeq, param, new TransPayTcpListener(this));
    }

    /**
     * A non-empty value0 means data is present. value2 is then parsed with Integer.parseInt, which
     * throws NumberFormatException on non-numeric text, into payBalance. A positive balance such
     * as "30000" is shown and prefilled as the amount; zero or negative shows and prefills "0".
     * With an empty value0, the four amounts show 0 while payBalance and the amount field keep
     * their earlier values. bankCode and the three account text views are set in both cases.
     */
    void bindUser(DeliveryRecord user) {
        if (!user.value0.equals("")) {
            payBalance = Integer.parseInt(user.value2);
            payText.setText(FormatUtil.formatAmount(user.value0));
            receivablesText.setText(FormatUtil.formatAmount(user.value7));
            depositText.setText(FormatUtil.formatAmount(user.value1));

            if (payBalance > 0) {
                usePayText.setText(FormatUtil.formatAmount(payBalance));
                requestPayEdit.setText(String.valueOf(payBalance));
            } else {
                usePayText.setText(FormatUtil.formatAmount("0"));
                requestPayEdit.setText("0");
            }
        } else {
            payText.setText(FormatUtil.formatAmount(0.0F));
            receivablesText.setText(FormatUtil.formatAmount(0.0F));
            depositText.setText(FormatUtil.formatAmount(0.0F));
            usePayText.setText(FormatUtil.formatAmount(0.0F));
        }

        bankCode = user.value6;

        bankTypeText.setText(user.value3);
        accountText.setText(user.value4);
        ownerText.setText(user.value5);
    }

    /**
     * 송금요청 요청
     */
    final void requestTransPay() {
        showProgress();
        final PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        String pin = pinEdit.getText().toString() + "\u2502";
        String amount = requestPayEdit.getText().toString() + "\u2502";
        String bank = bankCode + "\u2502";
        String account = accountText.getText().toString() + "\u2502";
        String owner = ownerText.getText().toString() + "\u2502";
        String wkCode = pref.getString("WK_CODE", "") + "\u2502";
        String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
        String param = GsonUtil.getInstance().buildRequest("AWK1", "WK02_06_V01", pin + amount + bank
                + account + owner + "4\u2502" + wkCode + "\u2502", CallSeq);
        TcpManager.getInstance().sendRequest(CallSeq, param, new TransPayTcpListener2(this));
    }
}
