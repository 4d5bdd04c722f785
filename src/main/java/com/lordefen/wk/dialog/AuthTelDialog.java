/*
 * Checks a phone number the user types: the number is sent to request an auth code, then the code
 * the user enters is sent back. LocalTcp.requestAuthCode validates phoneEdit, sends the number and
 * hands the reply to AuthTelTcpListener. LocalTcp.verifyAuthCode sends the stored authCode, the
 * typed code and the number, and hands the reply and a PreferenceHelper to AuthTelTcpListener2.
 * showTimer hides the send button and runs a three-minute AuthTelCountDownTimer. stopCountDown,
 * which also runs on destroy, restores the button.
 */
package com.lordefen.wk.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.ValidationUtil;

public class AuthTelDialog extends BaseActivity {
    final String tag = this.getClass().getSimpleName();
    /**
     * An inner class, so it reads and writes the dialog's fields; dialog gives the listeners it is
     * passed to a path back to the enclosing activity.
     */
    class LocalTcp {
        final AuthTelDialog dialog = AuthTelDialog.this;

        private LocalTcp() {
        }

        final void requestAuthCode() {
            // phoneNumber is captured at request time, so verifyAuthCode later sends the number
            // the code was requested for, even if the field has changed since.
            phoneNumber = phoneEdit.getText().toString();
            // Clearing authCode makes verifyAuthCode refuse until authCode is set again.
            authCode = "";
            if (!ValidationUtil.validate(phoneNumber, "전화번호", "null|phone", phoneEdit)) {
                return;
            }
            final PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
            // Shown only after validation passes, so each showProgress is followed by a sent
            // request.
            showProgress();

            final String  s1 = pref.getString("WK_CODE", "") + "\u2502";
            final String  s2 = pref.getString("WK_ID", "") + "\u2502";
            final String  s3 = phoneNumber + "\u2502";
            final String callSeq = "SLG1" + AppUtils.incrementTcpCount();
            final String param = GsonUtil.getInstance().buildRequest("SLG1", "LN00_03_V01",
                    "W\u2502" + s1 + s2 + "1\u2502" + s3, callSeq);
            TcpManager.getInstance().sendRequest(callSeq, param, new AuthTelTcpListener(this));
        }

        final void verifyAuthCode() {
            // authCode stays empty until it is set after a code request, so this stops
            // verification before any code was requested.
            if (CommonUtil.isEmpty2((Object) authCode)) {
                Toast.makeText(DeliveryApplication.getAppContext(), R.string.auth_request_check, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!ValidationUtil.validate(authNumberEdit.getText().toString(), "인증번호", "null", authNumberEdit)) {
                return;
            }

            final PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
            showProgress();

            final String  s0 = authCode + "\u2502";
            final String  s1 = authNumberEdit.getText().toString() + "\u2502";
            final String  s2 = pref.getString("WK_CODE", "") + "\u2502";
            final String  s3 = pref.getString("WK_ID", "") + "\u2502";
            final String  s4 = phoneNumber + "\u2502";
            final String callSeq = "SLG1" + AppUtils.incrementTcpCount();
            // Field order: authCode, typed code, "W", WK_CODE, WK_ID, number.
            final String param = GsonUtil.getInstance().buildRequest("SLG1", "LN00_04_V01", s0 + s1 + "W\u2502" + s2 + s3 + s4, callSeq);
            // The same PreferenceHelper is handed to the reply listener.
            TcpManager.getInstance().sendRequest(callSeq, param, new AuthTelTcpListener2(this, pref));
        }
    }

    private EditText phoneEdit;
    EditText authNumberEdit;
    private Button sendButton;
    TextView progressTimeText;
    /**
     * phoneNumber and authCode are package-private, so the listener classes in this package can
     * reach them.
     */
    String phoneNumber;
    String authCode;

    LocalTcp tcpClient = new LocalTcp();
    private long remainingMillis = 0;
    private CountDownTimer timer = null;

    private TextView.OnEditorActionListener editorActionListener = new AuthTelEditorActionListener(this);
    private View.OnClickListener clickListener = new AuthTelButtonClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_auth_tel);

        this.phoneEdit = (EditText) this.findViewById(R.id.et_phone_number);
        this.authNumberEdit = (EditText) this.findViewById(R.id.et_auth_number);
        // Both edit fields share one editor-action listener, just as all the buttons share one
        // click listener.
        this.phoneEdit.setOnEditorActionListener(this.editorActionListener);
        this.authNumberEdit.setOnEditorActionListener(this.editorActionListener);
        this.sendButton = (Button) this.findViewById(R.id.btn_send_auth);
        this.sendButton.setOnClickListener(this.clickListener);

        this.progressTimeText = (TextView) this.findViewById(R.id.tv_progress_time);

        this.findViewById(R.id.btn_close).setOnClickListener(this.clickListener);
        this.findViewById(R.id.btn_cancel).setOnClickListener(this.clickListener);
        this.findViewById(R.id.btn_ok).setOnClickListener(this.clickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so it does not keep ticking after the activity is gone.
        stopCountDown();
    }

    final void showTimer() {
        this.sendButton.setVisibility(View.GONE);
        this.progressTimeText.setVisibility(View.VISIBLE);
        startCountDown();
    }


    final void stopCountDown() {
        this.sendButton.setVisibility(View.VISIBLE);
        this.progressTimeText.setVisibility(View.GONE);
        // The null check lets this run both after the timer has ended and when no timer was ever
        // started.
        if (timer != null) {
            this.timer.cancel();
        }
        this.timer = null;
    }

    private void startCountDown() {
        // 3 * 60 * 1000 = 180000 ms, with one tick per second.
        this.remainingMillis = 3 * 60 * 1000;
        this.timer = new AuthTelCountDownTimer(this, this.remainingMillis, 1000);
        this.timer.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
