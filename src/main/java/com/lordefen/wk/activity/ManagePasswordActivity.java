/*
 * Lets the user change their password. The screen needs a DeliveryDetail passed under the "USER"
 * intent extra, and closes at once without it. The update button checks that all three password
 * fields are filled and that the new password and its confirmation match, then shows a
 * confirmation dialog. requestPasswordUpdate sends the stored user code, the current password and
 * the new password as a WK01_03_V01 request through TcpManager, and ManagePasswordTcpListener
 * handles the reply with this activity and the preferences.
 */
package com.lordefen.wk.activity;

import android.os.Bundle;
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
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.DeliveryDetail;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.StringUtil;

public class ManagePasswordActivity extends BaseActivity implements View.OnClickListener {
    private TextView nameView;
    private TextView idView;

    private EditText currentPasswordInput;
    EditText newPasswordInput;
    private EditText confirmPasswordInput;

    private ViewGroup updateLayout;

    /**
     * Set only from the "USER" intent extra; onCreate closes the screen when it stays null.
     */
    private DeliveryDetail userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manage_password);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(toolbar);
        ImageButton btnClose = (ImageButton) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new ManagePasswordBackClickListener(this));

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.user_manage_password_title);

        nameView = (TextView) findViewById(R.id.tv_name);
        idView = (TextView) findViewById(R.id.tv_id);

        currentPasswordInput = (EditText) findViewById(R.id.et_password);
        newPasswordInput = (EditText) findViewById(R.id.et_new_password);
        confirmPasswordInput = (EditText) findViewById(R.id.et_confirm_new_password);

        updateLayout = (ViewGroup) findViewById(R.id.vg_update);
        updateLayout.setOnClickListener(this);

        try {
            // A failed read or cast lands in the catch, which leaves userInfo null, so the null
            // check below also returns before any field is used.
            userInfo = (DeliveryDetail)getIntent().getSerializableExtra("USER");

        } catch(Exception e) {
            e.printStackTrace();
            finish();
        }

        if(userInfo == null) {
            finish();
            return;
        }

        // Only value0 of the passed record is shown, in the name label.
        nameView.setText(userInfo.value0);

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        // The id comes from the WK_ID preference, not from the passed record, and is empty if the
        // preference was never stored.
        idView.setText(pref.getString("WK_ID", ""));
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
        if(view.getId() == R.id.vg_update) {
            // Ignores a click that arrives while the activity is closing, so no dialog is built
            // for a finishing window.
            if(isFinishing())
                return;

            if(!validateInputs())
                return;

            // Reached only when validateInputs passes; nothing is sent until the user answers this
            // dialog.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(R.string.user_manage_password_update_title);
            dialog.setPositiveButton(R.string.franchisee_info_update_confirm_update_button, new ManagePasswordOkListener(this));
            dialog.setNegativeButton(R.string.franchisee_info_update_confirm_cancel_button, new ManagePasswordNoopListener(this));
            dialog.show();
        }
    }

    /**
     * The three emptiness checks share one message and differ only in which field receives focus.
     * The new password is not compared with the current one, so an unchanged password passes.
     */
    private boolean validateInputs() {
        // 현재 비밀번호가 입력됐는지
        if(!StringUtil.isNotEmpty(currentPasswordInput.getText().toString())) {
            Toast.makeText(DeliveryApplication.getAppContext(),
                    R.string.user_manage_password_validate_01, Toast.LENGTH_SHORT).show();
            currentPasswordInput.requestFocus();
            return false;
        }
        // 변경할 비밀번호가 입력됐는지
        if (!StringUtil.isNotEmpty(newPasswordInput.getText().toString())) {
            Toast.makeText(DeliveryApplication.getAppContext(),
                    R.string.user_manage_password_validate_01, Toast.LENGTH_SHORT).show();
            newPasswordInput.requestFocus();
            return false;
        }
        // 변경할 비밀번호 확인이 입력됐는지
        if(!StringUtil.isNotEmpty(confirmPasswordInput.getText().toString())) {
            Toast.makeText(DeliveryApplication.getAppContext(),
                    R.string.user_manage_password_validate_01, Toast.LENGTH_SHORT).show();
            confirmPasswordInput.requestFocus();
            return false;
        }
        // 변경할 비밀번호와 변경할 비밀번호 확인이 일치하는지
        if(!newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
            Toast.makeText(DeliveryApplication.getAppContext(),
                    R.string.user_manage_password_validate_02, Toast.LENGTH_SHORT).show();
            confirmPasswordInput.requestFocus();
            return false;
        }

        return true;
    }


    /** 실제 비밀번호 업데이트 수행 */
    final void requestPasswordUpdate() {
        // This method re-checks nothing; it sends whatever the fields hold at this moment.
        showProgress();

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        // Payload order is user code, current password, then new password, each ending with "│".
        // The confirmation field is not sent.
        String data = pref.getString("WK_CODE", "") + "│";
        data += currentPasswordInput.getText().toString() + "│";
        data += newPasswordInput.getText().toString() + "│";

        // The same counter-based code goes into the request body and serves as the key for
        // sendRequest, taking a fresh value from incrementTcpCount each time.
        String code = "AWK1" + AppUtils.incrementTcpCount();
        String request = GsonUtil.getInstance().buildRequest("AWK1", "WK01_03_V01", data, code);
        TcpManager.getInstance().sendRequest(code, request, new ManagePasswordTcpListener(this, pref));
    }

}
