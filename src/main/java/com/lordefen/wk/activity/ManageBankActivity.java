/*
 * Lets the user replace the bank account linked to the stored user code. A password check fragment
 * is shown first; once it succeeds, WK01_06_V01 is sent over TcpManager. showBankInfo and
 * loadBankList fill the current account labels and the bank picker from data they are given. The
 * new account's owner can be looked up through ApiClient. A code is sent to the stored WK_AUTH_TEL
 * number with WK01_04_V01 under the same three-minute countdown scheme as the phone number screen,
 * and confirmUpdate sends WK01_07_V01 with the chosen bank, account, owner and code.
 * Package-private fields such as authCode, selectedBankIndex and remainingSeconds are shared with
 * the listener and callback classes built with this activity.
 */
package com.lordefen.wk.activity;

import android.app.Dialog;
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
import com.lordefen.wk.data.ItemPrice;
import com.lordefen.wk.data.ShopSummary;
import com.lordefen.wk.fragment.PasswordCheckFragment;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.response.ApiClient;
import com.lordefen.wk.response.BankAccountRequest;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.InputUtil;
import com.lordefen.wk.util2.StringUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ManageBankActivity extends BaseActivity implements View.OnClickListener, PasswordCheckFragment.OnPasswordCheckListener {
    final String TAG = ManageBankActivity.class.getSimpleName();

    private TextView typeView;
    private TextView accountView;
    private TextView ownerView;

    private Button newTypeButton;
    private EditText newAccountInput;
    EditText newOwnerInput;

    private Button ownerCheckButton;

    private TextView authTelView;
    private Button sendAuthButton;
    private TextView countdownView;
    ViewGroup authCodeLayout;
    EditText authCodeInput;
    private Button confirmAuthButton;
    private ViewGroup updateLayout;
    ViewGroup myAccountLayout;

    /**
     * An empty value means no code is held. validateUpdate refuses while it is empty, and
     * updateCountdownView clears it whenever the countdown is not running.
     */
    String authCode = "";
    boolean authSent = false;
    /**
     * Index into the parallel bankCodes and bankNames arrays. It starts at 0 before any list is
     * loaded, so the validators also check bankCodes for null.
     */
    int selectedBankIndex = 0;

    private int authCodeLength;
    /**
     * Both arrays are filled together by loadBankList, so bankCodes[i] and bankNames[i] describe
     * the same bank; they stay null until then.
     */
    private String[] bankCodes;
    private String[] bankNames;

    private Fragment passwordFragment;

    /** 남은 시간 카운트다운 */
    private TimerTask countdownTask;
    private Timer countdownTimer;
    /**
     * Seconds left on the code, starting at 180. Only values from 1 to 179 with a live Timer show
     * the countdown.
     */
    int remainingSeconds = 60 * 3;
    /**
     * Timer tasks run on a background thread, so view updates must come back through this Handler.
     */
    final Handler timerHandler = new ManageBankCountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manage_bank);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(toolbar);

        ImageButton btnClose = (ImageButton) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new ManageBankBackClickListener(this));

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.bank_info_manage_bank_title);

        // The typed code must reach this length before validateUpdate passes.
        authCodeLength = getResources().getInteger(R.integer.auth_code_length);

        // 이전계좌정보
        typeView = (TextView) findViewById(R.id.tv_type);
        accountView = (TextView) findViewById(R.id.tv_account);
        ownerView = (TextView) findViewById(R.id.tv_owner);

        // 신규계좌정보
        newTypeButton = (Button) findViewById(R.id.btn_new_type);
        newTypeButton.setOnClickListener(this);
        newAccountInput = (EditText) findViewById(R.id.et_new_account);
        newOwnerInput = (EditText) findViewById(R.id.et_new_owner);

        ownerCheckButton = (Button) findViewById(R.id.btn_owner_check);
        ownerCheckButton.setOnClickListener(this);


        // 인증 전화번호
        authTelView = (TextView) findViewById(R.id.tv_auth_tel);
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

        confirmAuthButton = (Button) findViewById(R.id.btn_confirm_auth);
        confirmAuthButton.setOnClickListener(this);

        // 업데이트 레이아웃
        updateLayout = (ViewGroup) findViewById(R.id.vg_update);
        updateLayout.setOnClickListener(this);

        myAccountLayout = (ViewGroup) findViewById(R.id.vg_my_account);

        // The fragment covers vg_password until onPasswordChecked removes it.
        setupPasswordFragment();

        // 인증 전화번호
        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        // The code is sent to this stored number; the screen offers no field to change it.
        authTelView.setText(pref.getString("WK_AUTH_TEL", ""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer so no further ticks are scheduled after the activity is destroyed.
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
        if(view.getId() == R.id.btn_new_type) {
            // With no list yet, or an empty one, the picker is not opened and the click does
            // nothing.
            if(bankCodes == null || bankCodes.length <= 0) {
                return;
            }
            showBankTypeDialog();

        } else if(view.getId() == R.id.btn_send_auth) {
            // Only the stored number's length is checked against phone_number_min_length;
            // requestAuthCode adds no further validation.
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

            if(!validateUpdate())
                return;

            // Reached only when validateUpdate passes; nothing is sent until the user answers this
            // dialog.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(R.string.manage_account_confirm_update_message);
            dialog.setPositiveButton(R.string.manage_account_confirm_update_button, new ManageBankConfirmDialogListener(this));
            dialog.setNegativeButton(R.string.manage_account_confirm_cancel_button, new ManageBankNoopDialogListener(this));
            dialog.show();

        } else if(view.getId() == R.id.btn_owner_check) {
            if(isFinishing())
                return;

            if(!validateOwnerCheck())
                return;

            // validateOwnerCheck has already confirmed that bankCodes is loaded and that
            // selectedBankIndex is in range, so the array access inside is safe from bounds
            // errors.
            requestBankOwner();
        }
    }

    /**
     * The owner lookup goes through ApiClient with a BankAccountRequest instead of the
     * "│"-separated TcpManager payload used by the other requests.
     */
    private void requestBankOwner() {
        showProgress();

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        BankAccountRequest request = new BankAccountRequest();
        request.bankAccount = newAccountInput.getText().toString();
        request.bankType = bankCodes[selectedBankIndex];
        // Sender and target codes both come from the same WK_CODE preference; a missing preference
        // sends empty strings.
        request.sndCode = pref.getString("WK_CODE", "");
        request.tgtCode = pref.getString("WK_CODE", "");

        ApiClient client = ApiClient.getInstance();
        client.ownerAuthApi
                .postBankRequest(AppUtils.getOwnerUrl("BANK_OWNER_SUB_URL"), request)
                .enqueue(new ManageBankAuthCallback(this));
    }

    @Override
    public void onPasswordChecked() {
        removePasswordFragment();
        // Removes the password fragment, then hides the keyboard using accountView as the anchor
        // view, then requests the bank info.
        InputUtil.hideKeyboard(DeliveryApplication.getAppContext(), accountView);
        requestBankInfo();
    }

    /**
     * Checks run in this order: a bank is selected and in range, an account is entered, an owner
     * is entered, the typed code reaches authCodeLength, and a code has been issued. The first
     * failure shows its toast and, for text fields, moves focus there.
     */
    private boolean validateUpdate() {
        // 은행을 선택했는지 체크
        if(selectedBankIndex < 0 || bankCodes == null || selectedBankIndex >= bankCodes.length) {
            Toast.makeText(DeliveryApplication.getAppContext(),
                    R.string.manage_account_validate_01, Toast.LENGTH_SHORT).show();
            return false;
        }
        // 계좌번호를 입력했는지 체크
        if(!StringUtil.isNotEmpty(newAccountInput.getText().toString())) {
            Toast.makeText(DeliveryApplication.getAppContext(),
                    R.string.manage_account_validate_02, Toast.LENGTH_SHORT).show();
            newAccountInput.requestFocus();
            return false;
        }
        // 예금주를 입력했는지 체크
        if (!StringUtil.isNotEmpty(newOwnerInput.getText().toString())) {
            Toast.makeText(DeliveryApplication.getAppContext(),
                    R.string.manage_account_validate_03, Toast.LENGTH_SHORT).show();
            newOwnerInput.requestFocus();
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

    /**
     * Runs the same first three checks as validateUpdate but skips both code checks, so an owner
     * lookup can run before any code is requested.
     */
    private boolean validateOwnerCheck() {
        // 은행을 선택했는지 체크
        if(selectedBankIndex < 0 || bankCodes == null || selectedBankIndex >= bankCodes.length) {
            Toast.makeText(DeliveryApplication.getAppContext(),
                    R.string.manage_account_validate_01, Toast.LENGTH_SHORT).show();
            return false;
        }
        // 계좌번호를 입력했는지 체크
        if(!StringUtil.isNotEmpty(newAccountInput.getText().toString())) {
            Toast.makeText(DeliveryApplication.getAppContext(),
                    R.string.manage_account_validate_02, Toast.LENGTH_SHORT).show();
            newAccountInput.requestFocus();
            return false;
        }
        // 예금주를 입력했는지 체크
        if (!StringUtil.isNotEmpty(newOwnerInput.getText().toString())) {
            Toast.makeText(DeliveryApplication.getAppContext(),
                    R.string.manage_account_validate_03, Toast.LENGTH_SHORT).show();
            newOwnerInput.requestFocus();
            return false;
        }

        return true;
    }

    /** 은행 종류 선택 다이얼로그 표시 */
    private void showBankTypeDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Items come from bankNames, so a list position is also a valid index into bankCodes.
        builder.setItems(bankNames, new ManageBankSelectDialogListener(this));

        final Dialog dialog = builder.create();
        dialog.show();
    }

    /** 은행 표기 갱신 */
    final void updateBankTypeText() {
        // An empty list leaves the button's text as it is; otherwise bankNames must hold an
        // entry at the resulting index.
        if(bankNames.length == 0)
            return;
        // Clamps a negative index to 0. An index at or past the array length is not corrected
        // here, so it must already be in range.
        if(selectedBankIndex < 0) {
            selectedBankIndex = 0;
        }

        newTypeButton.setText(bankNames[selectedBankIndex]);
    }

    /** 인증 전화번호로 인증번호 전송 */
    private void requestAuthCode() {
        // Only onClick's length check guards this call; the stored number is sent without
        // ValidationUtil.
        showProgress();

        String data = authTelView.getText().toString() + "│";
        // Each field is followed by "│", including the last one; the second field is the constant
        // 4.
        data += "4│";

        // The same counter-based code goes into the request body and serves as the key for
        // sendRequest, taking a fresh value from incrementTcpCount each time.
        String code = "AWK1" + AppUtils.incrementTcpCount();
        String request = GsonUtil.getInstance().buildRequest("AWK1", "WK01_04_V01", data, code);
        TcpManager.getInstance().sendRequest(code, request, new ManageBankTcpListener2(this));
    }

    /** 계좌 변경 요청 */
    final void confirmUpdate() {
        // This method does no validation itself. It indexes bankCodes directly, so the list must
        // be loaded and selectedBankIndex must be in range, as validateUpdate checks before the
        // dialog appears.
        showProgress();

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        // Payload order is user code, issued authCode, typed code, auth number, bank code,
        // account, then owner, each ending with "│".
        String data = pref.getString("WK_CODE", "") + "│";
        data += authCode + "│";
        data += authCodeInput.getText().toString() + "│";
        data += authTelView.getText().toString() + "│";
        data += bankCodes[selectedBankIndex] + "│";
        data += newAccountInput.getText().toString() + "│";
        data += newOwnerInput.getText().toString() + "│";

        String code = "AWK1" + AppUtils.incrementTcpCount();
        String request = GsonUtil.getInstance().buildRequest("AWK1", "WK01_07_V01", data, code);
        TcpManager.getInstance().sendRequest(code, request, new ManageBankSimpleTcpListener(this));

    }

    /** 비밀번호 확인 창 셋업 */
    private void setupPasswordFragment() {
        passwordFragment = PasswordCheckFragment.newInstance();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // commit() only schedules the transaction, so the fragment is attached after onCreate
        // returns rather than at once.
        fragmentTransaction.replace(R.id.vg_password, passwordFragment);
        fragmentTransaction.commit();
    }

    /** 비밀번호 확인창 제거 */
    private void removePasswordFragment() {
        // The guard only covers the case where setup never ran.
        if (passwordFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.remove(passwordFragment);
            fragmentTransaction.commit();
        }
    }

    /** 은행정보 요청 */
    private void requestBankInfo() {
        showProgress();

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        // Only the stored user code is sent, as WK01_06_V01, and ManageBankTcpListener receives
        // the reply with this activity.
        String data = pref.getString("WK_CODE", "") + "│";
        String code = "AWK1" + AppUtils.incrementTcpCount();
        String request = GsonUtil.getInstance().buildRequest("AWK1", "WK01_06_V01", data, code);
        TcpManager.getInstance().sendRequest(code, request, new ManageBankTcpListener(this));
    }

    /** 현재 계좌정보 표시 */
    void showBankInfo(ShopSummary value) {
        // value1, value2 and value3 map in that order to bank type, account and owner labels.
        typeView.setText(value.value1);
        accountView.setText(value.value2);
        ownerView.setText(value.value3);
    }

    /** 은행 목록 불러오기 */
    void loadBankList(ArrayList<ItemPrice> value) {
        // Both arrays are replaced with new ones sized to the list, taking value0 as the code and
        // value1 as the name. An empty list leaves both arrays empty, so the picker will not open.
        bankCodes = new String[value.size()];
        bankNames = new String[value.size()];

        for(int i=0; i < value.size(); i++) {
            bankCodes[i] = value.get(i).value0;
            bankNames[i] = value.get(i).value1;
        }

        // selectedBankIndex is kept across reloads, so it must still be below the new list's
        // length when the button text is refreshed here.
        updateBankTypeText();
    }

    /* 남은 시간 카운트다운 */
    final void startCountdown() {
        // Restarts from 180 seconds. Any earlier Timer is cancelled first, so only one timer ticks
        // against the counter.
        remainingSeconds = 60 * 3;

        countdownTask = new HandlerTickTask(this);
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
        // For example, 61 gives minutes 1 and seconds 1, shown as 1: followed by 1 left-padded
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
