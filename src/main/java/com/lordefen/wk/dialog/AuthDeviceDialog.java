/*
 * Verifies the phone number stored under WK_AUTH_TEL and then registers this device with a
 * nickname. LocalTcp.requestAuthCode sends the stored number. On a successful reply,
 * AuthCodeResponseRunnable stores phoneNumber, focuses the code field and calls showTimer, which
 * hides the send area and starts a three-minute countdown. LocalTcp.submitAuth then sends the
 * number, the typed code, the device id and the nickname, and hands the reply to
 * PutAuthDeviceTcpListener. stopCountDown runs when the timer ends and on destroy, and brings the
 * send area back.
 */
package com.lordefen.wk.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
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
import com.lordefen.wk.util2.DeviceInfo;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.ValidationUtil;

public class AuthDeviceDialog extends BaseActivity {
    final String tag = this.getClass().getSimpleName();
    /**
     * Holds the request logic; as an inner class it reads and writes the dialog's fields directly,
     * and owner gives the response listeners a path back to the dialog.
     */
    class LocalTcp {
        // Enclosing dialog, reached by the response callbacks
        final AuthDeviceDialog owner = AuthDeviceDialog.this;

        private LocalTcp() {
        }

        final void requestAuthCode() {
            final PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
            final String mAuthTel = CommonUtil.digitsOnly(pref.getString("WK_AUTH_TEL", ""));
            // Clearing phoneNumber first means submitAuth is refused until a new successful reply
            // sets it, even if an earlier request had succeeded.
            AuthDeviceDialog.this.phoneNumber = "";
            // A validation failure returns before showProgress, so progress is shown only when a
            // request is actually sent.
            if (!ValidationUtil.validate(mAuthTel, "전화번호", "null|phone")) {
                return;
            }
            showProgress();

            final String  s0 = pref.getString("WK_CODE", "") + "\u2502";
            final String  s2 = pref.getString("WK_ID", "") + "\u2502";
            final String  s3 = mAuthTel + "\u2502";
            final String callSeq = "SLG1" + AppUtils.incrementTcpCount();
            final String param = GsonUtil.getInstance().buildRequest("SLG1",
                    "LN00_03_V01", "W\u2502" + s0 + s2 + "2\u2502" + s3, callSeq);
            TcpManager.getInstance().sendRequest(callSeq, param, new AuthDeviceTcpListener(this));
        }

        final void submitAuth() {
            final PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
            // phoneNumber stays empty until the auth-code reply fills it, so this blocks a submit
            // before any code was requested.
            if (CommonUtil.isEmpty2((Object) phoneNumber)) {
                Toast.makeText(DeliveryApplication.getAppContext(), R.string.auth_request_check, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!ValidationUtil.validate(AuthDeviceDialog.this.authNumberEdit.getText().toString(), "인증번호", "null", AuthDeviceDialog.this.authNumberEdit)) {
                return;
            }
            // The nickname is checked only against "max:100", not with the "null" rule used for
            // the code.
            if (!ValidationUtil.validate(AuthDeviceDialog.this.nicknameEdit.getText().toString(), "별명", "max:100", AuthDeviceDialog.this.nicknameEdit)) {
                return;
            }
            showProgress();

            final String  s0 = AuthDeviceDialog.this.phoneNumber + "\u2502";
            final String  s1 = AuthDeviceDialog.this.authNumberEdit.getText().toString() + "\u2502";
            final String  s3 = pref.getString("WK_CODE", "") + "\u2502";
            final String  s5 = pref.getString("WK_ID", "") + "\u2502";
            final String  s6 = DeviceInfo.getDeviceId() + "\u2502";
            final String  s7 = AuthDeviceDialog.this.nicknameEdit.getText().toString() + "\u2502";
            final String callSeq = "SLG1" + AppUtils.incrementTcpCount();
            final String param = GsonUtil.getInstance()
                    .buildRequest("SLG1", "LN00_05_V01", s0 + s1 + "W\u2502" + s3 + s5 + s6 + "A\u2502" + s7, callSeq);
            TcpManager.getInstance().sendRequest(callSeq, param, new com.lordefen.wk.dialog.PutAuthDeviceTcpListener(this));
        }
    }

    private View sendAuthView;
    EditText authNumberEdit;
    TextView progressTimeText;
    private EditText nicknameEdit;
    String phoneNumber;

    /**
     * One LocalTcp per dialog, created along with the dialog, so its owner field is set from the
     * start.
     */
    LocalTcp tcpClient = new LocalTcp();
    /**
     * Only seeds the timer; the ticks do not update it.
     */
    private long remainingMillis = 0;
    private CountDownTimer timer = null;

    private TextView.OnEditorActionListener editorActionListener = new AuthNicknameEditorListener(this);
    private View.OnClickListener clickListener = new AuthDeviceButtonListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on while the dialog waits for the code.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_auth_device);

        this.sendAuthView = this.findViewById(R.id.vg_send_auth);
        this.authNumberEdit = (EditText) this.findViewById(R.id.et_auth_number);
        this.findViewById(R.id.btn_send_auth).setOnClickListener(this.clickListener);

        this.progressTimeText = (TextView) this.findViewById(R.id.tv_progress_time);
        this.nicknameEdit = (EditText) this.findViewById(R.id.et_auth_nickname);
        this.nicknameEdit.setOnEditorActionListener(this.editorActionListener);

        this.findViewById(R.id.btn_close).setOnClickListener(this.clickListener);

        this.findViewById(R.id.btn_cancel).setOnClickListener(this.clickListener);
        this.findViewById(R.id.btn_ok).setOnClickListener(this.clickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a running timer so it stops ticking after the activity is gone.
        stopCountDown();
    }

    final void showTimer() {
        this.sendAuthView.setVisibility(View.GONE);
        this.progressTimeText.setVisibility(View.VISIBLE);
        startCountDown();
    }


    /**
     * Works whether or not a timer is running, which lets both onFinish and onDestroy call it; the
     * view swap is undone either way.
     */
    final void stopCountDown() {
        this.sendAuthView.setVisibility(View.VISIBLE);
        this.progressTimeText.setVisibility(View.GONE);
        if (this.timer != null) {
        	this.timer.cancel();
        }
        this.timer = null;
    }
    private void startCountDown() {
        // Three minutes: 3 * 60 * 1000 = 180000 ms, ticking every 1000 ms.
        this.remainingMillis = 3 * 60 * 1000;
        this.timer = new AuthCountDownTimer(this, this.remainingMillis, 1000);
        this.timer.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
