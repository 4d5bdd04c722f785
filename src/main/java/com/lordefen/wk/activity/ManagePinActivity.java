/*
 * Screen for changing the user's four-digit PIN after a password re-check and an SMS auth code.
 * onCreate covers the form with a password check fragment, which onPasswordChecked removes. The
 * send button then requests a code over TCP for the stored auth phone number, and the reply goes
 * to PinTcpListener. startCountdown schedules a PinTimeoutTask every second, and updateCountdown
 * shows the remaining countdownSeconds or, outside 1 to 179, clears authCode and hides the code
 * entry. The update button runs validateInputs and asks for confirmation in a dialog, and
 * verifyAuthCode sends the issued code, the entered code and the new PIN in one request.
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
import com.lordefen.wk.data.DeliveryDetail;
import com.lordefen.wk.fragment.PasswordCheckFragment;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.InputUtil;
import com.lordefen.wk.util2.StringUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class ManagePinActivity extends BaseActivity implements View.OnClickListener, PasswordCheckFragment.OnPasswordCheckListener {

    /**
     * 새 핀번호
     */
    private EditText newPinInput;

    /**
     * 새 핀번호 확인 입력
     */
    private EditText confirmPinInput;

    /**
     * 업데이트 버튼
     */
    private ViewGroup updateContainer;

    /**
     * 인증번호 자리수
     */
    private int authCodeLength;

    /**
     * 로그인한 유저 정보
     */
    private DeliveryDetail user;

    /**
     * 비밀번호체크 Fragment
     */
    private Fragment passwordFragment;

    /**
     * Exactly four ASCII digits, and matches() tests the whole string, so "123" and "12345" both
     * fail.
     */
    private final Pattern pinPattern = Pattern.compile("\\d{4}");

    /**
     * 인증 전화번호
     */
    private TextView authTelView;

    /**
     * 인증 번호 발송 버튼
     */
    private Button sendAuthButton;

    /**
     * 인증번호 카운트 다운 타이머
     */
    private TimerTask countdownTask;

    /**
     * 카운트 다운 타이머
     */
    private Timer countdownTimer;

    /**
     * 카운트 다운 표시
     */
    private TextView countdownView;

    /**
     * 인증번호 입력 컨테이너
     */
    ViewGroup authCodeContainer;

    /**
     * 인증번호 입력
     */
    EditText authCodeInput;

    /**
     * 인증 여부
     */
    boolean authVerified = false;

    /**
     * 인증 번호
     */
    String authCode = "";

    /**
     * 타이머 카운트
     */
    int countdownSeconds = 180;

    /**
     * 인증번호 카운트 다운 표시 및 유효시간 체크
     */
    final Handler handler = new PinCountdownHandler(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manage_pin);

        final Toolbar tb = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(tb);

        //닫기 버튼
        final ImageButton btnClose = (ImageButton) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new ManagePinBackListener(ManagePinActivity.this));

        final TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.manage_pin_title);

        // Required auth code length from an integer resource, used by validateInputs as a minimum
        // for the entered code.
        authCodeLength = getResources().getInteger(R.integer.auth_code_length);
        newPinInput = (EditText) findViewById(R.id.et_new_pin);
        confirmPinInput = (EditText) findViewById(R.id.et_confirm_new_pin);
        updateContainer = (ViewGroup) findViewById(R.id.vg_update);
        updateContainer.setOnClickListener(this);

        // If the USER extra is not a DeliveryDetail the cast throws and the screen finishes, but
        // finish() does not return from onCreate, so the view setup below still runs.
        try {
            user = (DeliveryDetail) getIntent().getSerializableExtra("USER");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        authTelView = (TextView) findViewById(R.id.tv_auth_tel);
        sendAuthButton = (Button) findViewById(R.id.btn_send_auth);
        sendAuthButton.setOnClickListener(this);
        countdownView = (TextView) findViewById(R.id.tv_countdown);
        authCodeContainer = (ViewGroup) findViewById(R.id.vg_auth_code);
        // The code entry stays hidden until updateCountdown sees a countdown between 1 and 179
        // seconds.
        authCodeContainer.setVisibility(View.GONE);
        authCodeInput = (EditText) findViewById(R.id.et_auth_code);
        updateContainer = (ViewGroup) findViewById(R.id.vg_update);
        updateContainer.setOnClickListener(this);

        // 비밀번호체크 Fragment
        showPasswordFragment();

        PreferenceHelper prefs = new PreferenceHelper(DeliveryApplication.getAppContext());
        // The auth phone number comes from the WK_AUTH_TEL preference and is empty if none was
        // stored; onClick checks its length before any request.
        authTelView.setText(prefs.getString("WK_AUTH_TEL", ""));
    }

    /**
     * 이전 화면으로 이동
     */
    @Override
    public void onBackPressed() {
        // Calls finish directly so the overridden finish below applies the slide-out animation.
        finish();
    }

    @Override
    public void finish() {
        // overridePendingTransition must follow super.finish() to replace the default exit
        // transition.
        super.finish();

        // Activity 종료 애니메이션
        overridePendingTransition(R.anim.none, R.anim.hide_to_right);
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown timer so its task stops firing after the activity is destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The displayed phone number must be at least phone_number_min_length characters long
        // before a code is requested.
        if (v.getId() == R.id.btn_send_auth) {
            // 인증번호 발급
            if (authTelView.getText().length() < getResources().getInteger(R.integer.phone_number_min_length)) {
                Toast.makeText(DeliveryApplication.getAppContext(), R.string.user_manage_auth_tel_validate_01, Toast.LENGTH_SHORT).show();
            } else {
                requestAuthCode();
            }
        } else if (v.getId() == R.id.vg_update) {
            // isFinishing avoids showing a dialog on a closing activity; validateInputs already
            // shows its own toast on failure, so nothing else happens here.
            if (!isFinishing() && validateInputs()) {
                // 비밀번호 수정
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setMessage(R.string.manage_pin_confirm_update_message);
                alertBuilder.setPositiveButton(R.string.franchisee_info_update_confirm_update_button, new ManagePinDialogClickListener(ManagePinActivity.this));
                alertBuilder.setNegativeButton(R.string.franchisee_info_update_confirm_cancel_button, new ManagePinDialogListener(ManagePinActivity.this));

                alertBuilder.show();
            }
        }
    }

    /**
     * 비밀번호가 확인되면 hidePasswordFragment 실행
     */
    @Override
    public void onPasswordChecked() {
        // Removes the fragment and opens the keyboard on the new PIN field so entry can start at
        // once.
        hidePasswordFragment();
        InputUtil.showKeyboard(DeliveryApplication.getAppContext(), newPinInput);
        onUpdateDone();
    }

    /**
     * 작성된 비밀번호 변경 양식을 검사
     *
     * @return 양식에 맞게 비밀번호를 입력 했는지 아닌지 검사
     */
    private boolean validateInputs() {
        // Checks run in order and stop at the first failure, each with a toast and, for the PIN
        // fields, focus moved to the input at fault.
        if (!StringUtil.digitsOnly(newPinInput.getText().toString())) {
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.manage_pin_validate_01, Toast.LENGTH_SHORT).show();
            newPinInput.requestFocus();
            return false;
        }

        // Example: "123" or "12345" stops here with the length message.
        if (!pinPattern.matcher(newPinInput.getText().toString()).matches()) {
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.manage_pin_validate_02, Toast.LENGTH_SHORT).show();
            newPinInput.requestFocus();
            return false;
        }

        if (!StringUtil.digitsOnly(confirmPinInput.getText().toString())) {
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.manage_pin_validate_02, Toast.LENGTH_SHORT).show();
            confirmPinInput.requestFocus();
            return false;
        }

        // Exact string equality, so "1234" against "1243" fails with the mismatch message.
        if (!newPinInput.getText().toString().equals(confirmPinInput.getText().toString())) {
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.manage_pin_validate_03, Toast.LENGTH_SHORT).show();
            confirmPinInput.requestFocus();
            return false;
        }

        // Only the length of the entered code is checked here; it is not compared to authCode, and
        // verifyAuthCode sends both values.
        if (authCodeInput.getText().toString().length() < authCodeLength) {
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.manage_account_error_auth_number, Toast.LENGTH_SHORT).show();
            return false;
        } else if (authCode.equals("")) {
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.user_manage_auth_tel_validate_04, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * 인증번호 발급
     */
    private void requestAuthCode() {
        // Fields in the request are separated by U+2502; this one carries the phone number and a
        // literal 4 under the WK01_04_V01 code.
        hidePasswordFragment();

        String message2 = authTelView.getText().toString() + "\u2502";
        // callSeq ties the request to its reply, and PinTcpListener receives that reply.
        String callSeq = "AWK1" + AppUtils.incrementTcpCount();

        String request = GsonUtil.getInstance().buildRequest("AWK1", "WK01_04_V01", message2 + "4\u2502", callSeq);
        TcpManager.getInstance().sendRequest(callSeq, request, new PinTcpListener(ManagePinActivity.this));
    }

    /**
     * 인증번호 확인
     */
    final void verifyAuthCode() {
        hidePasswordFragment();

        PreferenceHelper prefs = new PreferenceHelper(DeliveryApplication.getAppContext());

        // Field order: issued code, entered code, new PIN, literal 4, the WK_CODE preference, then
        // one extra separator.
        String message1 = authCode + "\u2502";
        String message2 = authCodeInput.getText().toString() + "\u2502";
        String message3 = newPinInput.getText().toString() + "\u2502";
        String message4 = prefs.getString("WK_CODE", "") + "\u2502";
        String callSeq = "AWK1" + AppUtils.incrementTcpCount();

        String request = GsonUtil.getInstance().buildRequest("AWK1", "WK01_08_V01", message1 + message2 + message3 + "4\u2502" + message4 + "\u2502", callSeq);
        // ManagePinTcpListener receives the reply and is given the same prefs instance.
        TcpManager.getInstance().sendRequest(callSeq, request, new ManagePinTcpListener(ManagePinActivity.this, prefs));
    }

    /**
     * 비밀번호 재확인 프래그먼트 보이게
     */
    private void showPasswordFragment() {
        // A new instance on each call replaces whatever is in vg_password.
        passwordFragment = PasswordCheckFragment.newInstance();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.vg_password, passwordFragment);
        fragmentTransaction.commit();
    }

    /**
     * 비밀번호 재확인 프래그먼트 안보이게
     */
    private void hidePasswordFragment() {
        // The null check lets requestAuthCode and verifyAuthCode call this even when no fragment
        // was ever created.
        if (passwordFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(passwordFragment);
            fragmentTransaction.commit();
        }
    }

    private void onUpdateDone() {
    }

    /**
     * 1초 간격으로 인증번호 유효시간 카운트 다운 시작
     */
    final void startCountdown() {
        // Resetting to 180 gives a 3:00 window; the first tick comes after one second and later
        // ticks follow every second.
        countdownSeconds = 180;
        countdownTask = new PinTimeoutTask(this);
        // The earlier timer is cancelled so a resend does not leave two tasks counting down.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // A cancelled java.util.Timer cannot schedule again, so each start creates a new one.
        countdownTimer = new Timer();
        countdownTimer.schedule(countdownTask, 1000, 1000);
    }

    /**
     * 남은 시간 표시, 유효시간이 지나면 인증 상태 초기화
     */
    final void updateCountdown() {
        // 180 is the starting value and 0 or below means expired, so either value, or no timer,
        // resets the auth state and shows the send button again.
        if (countdownTimer == null || countdownSeconds >= 180 || countdownSeconds <= 0) {
            authCodeInput.setText("");
            authVerified = false;
            authCode = "";
            sendAuthButton.setVisibility(View.VISIBLE);
            authCodeContainer.setVisibility(View.GONE);
            countdownView.setVisibility(View.GONE);
        } else {
            sendAuthButton.setVisibility(View.GONE);
            authCodeContainer.setVisibility(View.VISIBLE);
            countdownView.setVisibility(View.VISIBLE);

            // Example: 125 seconds gives 2 and 5, shown as 2:05 once the seconds are padded to two
            // characters with '0'.
            int minutes = countdownSeconds / 60;
            int seconds = countdownSeconds % 60;

            countdownView.setText(minutes + ":" + StringUtil.leftPad(seconds, 2, '0'));
        }
    }
}
