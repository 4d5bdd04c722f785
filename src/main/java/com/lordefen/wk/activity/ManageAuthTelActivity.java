/*
 * Lets the user replace the phone number used for authentication. A password check fragment is
 * shown first, and once it reports success the stored user code is sent as a WK01_01_V01 request.
 * The current number, read from the WK_AUTH_TEL preference, receives a code via WK01_04_V01, and a
 * three-minute countdown decides whether the code input is visible; the countdown is driven by a
 * Timer and a Handler. The update button validates the inputs and asks for confirmation, and
 * confirmUpdate sends WK01_05_V01. Each request goes through TcpManager with a listener built with
 * this activity, and package-private fields such as authCode, authSent and remainingSeconds are
 * open to those classes.
 */
package com.lordefen.wk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.fragment.PasswordCheckFragment;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.InputUtil;
import com.lordefen.wk.util2.StringUtil;
import com.lordefen.wk.util2.ValidationUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ManageAuthTelActivity extends BaseActivity implements View.OnClickListener, PasswordCheckFragment.OnPasswordCheckListener {
    private TextView authTelView;
    EditText telInput;
    private Button sendAuthButton;
    private TextView countdownView;
    ViewGroup authCodeLayout;
    EditText authCodeInput;
    private ViewGroup updateLayout;

    private int authCodeLength;

    /**
     * An empty value means no code is held. validateInputs refuses an update while it is empty,
     * and the not-running branch of updateCountdownView clears it together with authSent.
     */
    String authCode = "";
    boolean authSent = false;

    private Fragment passwordFragment;

    /** 남은 시간 카운트다운 */
    private TimerTask countdownTask;
    private Timer countdownTimer;
    /**
     * Seconds left on the code, starting at 180. updateCountdownView treats exactly 180 as not yet
     * started, so only values from 1 to 179 show the countdown.
     */
    int remainingSeconds = 60 * 3;
    /**
     * Built with this activity. Timer tasks run on a background thread, so view changes have to
     * come back through a Handler rather than touch the views directly.
     */
    final Handler timerHandler = new CountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manage_auth_tel);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(toolbar);
        ImageButton btnClose = (ImageButton) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new ManageAuthTelBackListener(this));

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.user_manage_auth_tel_tile);

        // The typed code must reach this length before validateInputs allows an update.
        authCodeLength = getResources().getInteger(R.integer.auth_code_length);

        // 인증 전화번호
        authTelView = (TextView) findViewById(R.id.tv_auth_tel);

        // 변경할 번호
        telInput = (EditText) findViewById(R.id.et_auth_tel);

        // 인증번호 요청
        sendAuthButton = (Button) findViewById(R.id.btn_send_auth);
        sendAuthButton.setOnClickListener(this);

        // 남은시간
        countdownView = (TextView) findViewById(R.id.tv_countdown);

        // 인증번호 입력 레이아웃
        authCodeLayout = (ViewGroup) findViewById(R.id.vg_auth_code);
        // Code entry stays hidden until updateCountdownView sees a running countdown.
        authCodeLayout.setVisibility(View.GONE);

        // 입력한 인증번호
        authCodeInput = (EditText) findViewById(R.id.et_auth_code);

        // 업데이트 레이아웃
        updateLayout = (ViewGroup) findViewById(R.id.vg_update);
        updateLayout.setOnClickListener(this);

        // The fragment covers vg_password until onPasswordChecked removes it and starts the info
        // request.
        setupPasswordFragment();

        // 이전 인증 전화번호
        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        // The code is sent to this stored number, not to the new one typed into telInput.
        authTelView.setText(pref.getString("WK_AUTH_TEL", ""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running Timer so no further ticks are scheduled, and resets the views
        // through updateCountdownView.
        stopCountdown();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        // Routes Back through finish so the overridden exit animation is applied.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish() so these two animations replace the default closing
        // transition.
        overridePendingTransition(R.anim.none, R.anim.hide_to_right);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_send_auth) {
            // Only the length of the stored number is checked here, against the
            // phone_number_min_length resource; requestAuthCode then runs the full phone
            // validation.
            if(authTelView.getText().length() < getResources().getInteger(R.integer.phone_number_min_length)) {
                Toast.makeText(DeliveryApplication.getAppContext(),
                        R.string.user_manage_auth_tel_validate_01, Toast.LENGTH_SHORT).show();
                return;
            }
            requestAuthCode();

        } else if(view.getId() == R.id.vg_update) {
            // Ignores a click that arrives while the activity is closing, so no dialog is built
            // for a finishing window.
            if(isFinishing())
                return;

            if(!validateInputs())
                return;

            // Reached only when validateInputs passes; nothing is sent until the user answers this
            // dialog.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(R.string.user_manage_auth_tel_auth_tel_update_title);
            dialog.setPositiveButton(R.string.manage_account_confirm_update_button, new ManageAuthTelDialogListener(this));
            dialog.setNegativeButton(R.string.manage_account_confirm_cancel_button, new ManageAuthTelNoopListener(this));
            dialog.show();
        }
    }

    @Override
    public void onPasswordChecked() {
        // Removes the password fragment first, then hides the keyboard from telInput, then sends
        // the info request.
        removePasswordFragment();
        InputUtil.hideKeyboard(DeliveryApplication.getAppContext(), telInput);
        requestVerification();
    }

    /**
     * Checks run in this order: a valid phone number per the "null|phone" rules, a number that
     * differs from the current one, a code at least authCodeLength long, and an issued code. The
     * first failure shows its toast and returns false.
     */
    private boolean validateInputs() {
        if (!ValidationUtil.validate(telInput.getText().toString(), "전화번호", "null|phone", telInput)) {
            return false;
        }

        // 변경할 번호가 이전 번호와 같은지 체크
        if(authTelView.getText().toString().equals(telInput.getText().toString())) {
            Toast.makeText(DeliveryApplication.getAppContext(),
                    R.string.user_manage_auth_tel_validate_03, Toast.LENGTH_SHORT).show();
            return false;
        }

        // 인증코드가 입력된 상태여야 함
        if(authCodeInput.getText().toString().length() < authCodeLength) {
            Toast.makeText(DeliveryApplication.getAppContext(),
                    R.string.manage_account_error_auth_number, Toast.LENGTH_SHORT).show();
            return false;
        }

        // 인증번호 발송 여부 체크
        if(authCode.equals("")) {
            Toast.makeText(DeliveryApplication.getAppContext(),
                    R.string.user_manage_auth_tel_validate_04, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /** 인증 전화번호로 인증번호 전송 */
    private void requestAuthCode() {
        String mAuthTel = authTelView.getText().toString();
        // A failed validation returns before showProgress, so no progress indicator is left
        // showing.
        if (!ValidationUtil.validate(mAuthTel, "전화번호", "null|phone", authTelView)) {
            return;
        }

        showProgress();

        // Each field is followed by the "│" separator, including the last one; the second field is
        // the constant 4.
        String data = mAuthTel + "│";
        data += "4│";

        // The same counter-based code is embedded in the request body and given to sendRequest as
        // its key, and incrementTcpCount supplies a fresh value for each request.
        String code = "AWK1" + AppUtils.incrementTcpCount();
        String request = GsonUtil.getInstance().buildRequest("AWK1", "WK01_04_V01", data, code);
        TcpManager.getInstance().sendRequest(code, request, new ManageAuthTelTcpListener(this));
    }

    /** 인증 전화번호 변경 요청 */
    final void confirmUpdate() {
        String mEtAuthTel = telInput.getText().toString();
        // The text passes through CommonUtil.digitsOnly before validation, and the result, not the
        // raw input, is what gets sent.
        mEtAuthTel = CommonUtil.digitsOnly(mEtAuthTel);
        if (!ValidationUtil.validate(mEtAuthTel, "전화번호", "null|phone", telInput)) {
            return;
        }

        showProgress();

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        // Payload order is user code, issued authCode, typed code, current number, then new
        // number, each ending with "│". A missing WK_CODE preference sends an empty first field.
        String data = pref.getString("WK_CODE", "") + "│";
        data += authCode + "│";
        data += authCodeInput.getText().toString() + "│";
        data += authTelView.getText().toString() + "│";
        data += mEtAuthTel + "│";

        String code = "AWK1" + AppUtils.incrementTcpCount();
        String request = GsonUtil.getInstance().buildRequest("AWK1", "WK01_05_V01", data, code);
        TcpManager.getInstance().sendRequest(code, request, new AuthTelListener(this, pref));
    }

    private void setupPasswordFragment() {
        // Replaces whatever is in vg_password. commit() only schedules the transaction, so the
        // fragment is attached after onCreate returns rather than at once.
        passwordFragment = PasswordCheckFragment.newInstance();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.vg_password, passwordFragment);
        fragmentTransaction.commit();
    }

    private void removePasswordFragment() {
        // The guard only covers the case where setup never ran.
        if (passwordFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.remove(passwordFragment);
            fragmentTransaction.commit();
        }
    }

    /** 비밀번호 확인 후 서버에 정보 요청 */
    private void requestVerification() {
        showProgress();

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        // Only the stored user code is sent, as WK01_01_V01.
        String data = pref.getString("WK_CODE", "") + "│";

        String code = "AWK1" + AppUtils.incrementTcpCount();
        String request = GsonUtil.getInstance().buildRequest("AWK1", "WK01_01_V01", data, code);
        TcpManager.getInstance().sendRequest(code, request, new WkInfoListener(this, pref));
    }

    /* 남은 시간 카운트다운 */
    final void startCountdown() {
        // Restarts from 180 seconds. Any earlier Timer is cancelled first, so two timers never
        // tick against the same counter.
        remainingSeconds = 60 * 3;

        countdownTask = new CountdownTimerTask(this);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new Timer();
        // The first run comes after one second and then every second after that, on the Timer's
        // own thread.
        countdownTimer.schedule(countdownTask, 1000, 1000);
    }

    private void stopCountdown() {
        // Resetting to 180 and nulling the Timer forces updateCountdownView into its hidden
        // branch, which also clears authCode, authSent and the typed code.
        remainingSeconds = 60 * 3;

        if(countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        updateCountdownView();
    }

    final void updateCountdownView() {
        // The countdown counts as running only with a live Timer and 0 < remainingSeconds < 180.
        // For example, 125 gives minutes 2 and seconds 5, shown as 2: followed by 5 left-padded
        // with '0' to two places.
        if (countdownTimer != null && remainingSeconds < 60 * 3 && remainingSeconds > 0) {
            sendAuthButton.setVisibility(View.GONE);
            authCodeLayout.setVisibility(View.VISIBLE);
            countdownView.setVisibility(View.VISIBLE);

            int minutes = remainingSeconds / 60;
            int seconds = remainingSeconds % 60;
            String message = minutes + ":" + StringUtil.padLeft(seconds, 2, '0');
            countdownView.setText(message);

        } else {
            // Every other state, including 0 after expiry and 180 before the first tick, discards
            // the issued code, so a new one must be requested.
            authCodeInput.setText("");
            authSent = false;
            authCode = "";

            sendAuthButton.setVisibility(View.VISIBLE);
            authCodeLayout.setVisibility(View.GONE);
            countdownView.setVisibility(View.GONE);
        }
    }
}
