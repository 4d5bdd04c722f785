/*
 * Drives the login screen: it picks splash images from the app configuration, restores saved
 * credentials and sends TCP requests whose listeners are given this activity. A login press
 * validates input, resets cached data if needed, stores the credentials, then passes
 * CommonUtil.getAutoName before an LN00_01_V02 request carrying the app version code is sent.
 * handleLoginResult routes a result code to a delivery-type request, a yes/no authentication
 * dialog or a toast, and onActivityResult feeds authentication screens back into it. Shared
 * preferences link the steps: WK_ID and WK_PASSWORD, IS_SAVEID and IS_SAVEPASSWORD, and
 * LAST_REALMSG_SYNC_DATE, which decides when cached messages, memos and order lists are wiped.
 */
package com.lordefen.wk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.ServerConfig;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.MessageRepository;
import com.lordefen.wk.database.OrderListRepository;
import com.lordefen.wk.database.OrderMemoRepository;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.DateUtil;
import com.lordefen.wk.util2.DeviceInfo;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.util2.StringUtil;

import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    EditText idInput;
    EditText passwordInput;
    Logger logger = LoggerFactory.getLogger(LoginActivity.class);

    private ViewGroup idSaveToggle;
    private ViewGroup passwordSaveToggle;

    private AppCompatButton loginButton;
    /**
     * Request codes matched in onActivityResult; 2 is also the literal that
     * AuthDeviceDialogListener passes to startActivityForResult.
     */
    final private int firstRequestCode = 1;
    final private int secondRequestCode = 2;
    /**
     * Simple class name, used as the log tag when parsing the sync date fails.
     */
    final String className = this.getClass().getSimpleName();
    private ImageView splashImage;
    private ImageView copyrightImage;
    private ServerConfig appConfig;
    /**
     * When false, onCreate never auto-submits the saved credentials; set from the LoginCheck
     * extra.
     */
    private boolean loginCheck = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // Without extras getExtras returns null; the exception is caught and loginCheck stays
        // true, so auto-login stays enabled.
        try {
            Bundle extra = getIntent().getExtras();
            loginCheck = extra.getBoolean("LoginCheck", true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        splashImage = (ImageView)  this.findViewById(R.id.iv_splash);
        copyrightImage = (ImageView)  this.findViewById(R.id.iv_copy);
        appConfig = DeliveryApplication.getConfiguration();

        if(appConfig.getAppUseType().equals("2")){
            splashImage.setImageResource(R.drawable.img_splash02_win_ci);
            copyrightImage.setImageResource(R.drawable.img_splash01_copylight);
        }else if(appConfig.getAppUseType().equals("5")){
            splashImage.setImageResource(R.drawable.img_splash02_nanum_ci);
            copyrightImage.setImageResource(R.drawable.img_splash01_copylight);
        }else if(appConfig.getAppUseType().equals("4")){
            splashImage.setImageResource(R.drawable.img_splash02_fm_ci);
            copyrightImage.setImageResource(R.drawable.img_splash01_copylight);
        }else if(appConfig.getAppUseType().equals("3")){
            splashImage.setImageResource(R.drawable.img_splash02_bbq_ci);
            copyrightImage.setImageResource(R.drawable.img_splash01_copylight_bbq);
        }else if(appConfig.getAppUseType().equals("6")){
            splashImage.setImageResource(R.drawable.img_splash02_idrm_ci);
            copyrightImage.setImageResource(R.drawable.img_splash01_copylight);
        }else if(appConfig.getAppUseType().equals("7")){
            splashImage.setImageResource(R.drawable.img_splash02_nng_ci);
            copyrightImage.setImageResource(R.drawable.img_splash01_copylight);
        }else if(appConfig.getAppUseType().equals("8")){
            splashImage.setImageResource(R.drawable.img_splash02_rp_ci);
            copyrightImage.setImageResource(R.drawable.img_splash01_copylight);
        }else if(appConfig.getAppUseType().equals("9")){
            if(appConfig.getPackageType().equals("AW7")){
                splashImage.setImageResource(R.drawable.img_splash02_baro_ci);
                copyrightImage.setImageResource(R.drawable.img_splash01_copylight);
            }
            else if(appConfig.getPackageType().equals("AW8")){
                splashImage.setImageResource(R.drawable.img_splash02_2424_ci);
                copyrightImage.setImageResource(R.drawable.img_splash01_copylight);
            }
            else{
                splashImage.setImageResource(R.drawable.img_splash02_dodo_ci);
                copyrightImage.setImageResource(R.drawable.img_splash01_copylight);

            }
        } else if(appConfig.getAppUseType().equals("1")){
            splashImage.setImageResource(R.drawable.img_splash02_zcall_ci);
            copyrightImage.setImageResource(R.drawable.img_splash01_copylight);
        }else{
            splashImage.setImageResource(R.drawable.img_splash02_ci);
            copyrightImage.setImageResource(R.drawable.img_splash01_copylight);
        }


        loginButton = this.findViewById(R.id.btn_login);

        idInput = this.findViewById(R.id.et_id);
        passwordInput = this.findViewById(R.id.et_password);
        idSaveToggle = this.findViewById(R.id.vg_id_save);
        passwordSaveToggle = this.findViewById(R.id.vg_password_save);

        passwordInput.setOnEditorActionListener(new PasswordEditorActionListener(this));

        loginButton.setOnClickListener(this);
        idSaveToggle.setOnClickListener(this);
        passwordSaveToggle.setOnClickListener(this);

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        // Both toggles default to selected, so saved credentials are prefilled unless the user has
        // turned a toggle off.
        idSaveToggle.setSelected(pref.getBoolean("IS_SAVEID", true));
        passwordSaveToggle.setSelected(pref.getBoolean("IS_SAVEPASSWORD", true));


        if (idSaveToggle.isSelected()) {
            idInput.setText(pref.getString("WK_ID", ""));
        }
        if (passwordSaveToggle.isSelected()) {
            passwordInput.setText(pref.getString("WK_PASSWORD", ""));
        }

        // The length checks run before validateInputs, so empty saved values skip auto-login
        // without showing validation toasts.
        if (loginCheck) {
            if (idInput.getText().toString().length() > 0 && passwordInput.getText().toString().length() > 0 && validateInputs()) {
                checkBlockingAppThenLogin();
            }
        }
    }

    /**
     * An empty CommonUtil.getAutoName result continues to requestLoginCheck; otherwise a
     * non-cancelable dialog whose message names the returned value is shown, no request is sent,
     * and its OK button goes to LoginFinishClickListener.
     */
    final void checkBlockingAppThenLogin() {
        String AyutoNames = CommonUtil.getAutoName();

        if (CommonUtil.isEmpty2(AyutoNames)) {
            requestLoginCheck();
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setCancelable(false);
            dialog.setMessage(AyutoNames+ " 어플이 설치되어 있어 종료합니다.\n" + AyutoNames + " 어플을 삭제 후 다시 실행해 주세요.");
            dialog.setPositiveButton(R.string.ok_btn_title, new LoginFinishClickListener(this));
            dialog.show();
        }
    }

    /**
     * Shows progress, then sends an SLG1 / LN00_01_V02 request whose payload is the app version
     * code followed by the │ separator; the reply goes to TcpResponseListener with this activity.
     */
    private void requestLoginCheck() {

        showProgress();

        String s1, CallSeq;

        s1 = DeviceInfo.getAppVersionCode() + "│";

        CallSeq = "SLG1" + AppUtils.incrementTcpCount();

        String param = GsonUtil.getInstance().buildRequest("SLG1", "LN00_01_V02",
                "" + s1, CallSeq);

        TcpManager.getInstance().sendRequest(CallSeq, param, new TcpResponseListener(this));

    }

    /**
     * Cached data is checked against the stored WK_ID before sending; if onClick has already
     * stored this same id, only the 05:00 date rule can cause a reset here.
     */
    void login(String id, String password) {


        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        resetCachedDataIfUserChanged(id);

        showProgress();

        // Eleven fields, each ending in │ including the last: id, password, device id, "A", OS
        // version, model, build-type check, version code, a build-dependent fixed value, baseband
        // version and app-use type. The joined string carries no field names, so order alone
        // identifies each field.
        StringBuilder sbVal = new StringBuilder();

        sbVal.append(id + "│"); // id
        sbVal.append(password + "│"); // password
        sbVal.append(DeviceInfo.getDeviceId() + "│");
        sbVal.append("A" + "│");
        sbVal.append(DeviceInfo.getOsVersion() + "│");
        sbVal.append(DeviceInfo.getModel() + "│");
        sbVal.append(appConfig.getBuildTypeCheck() + "│");
        sbVal.append(DeviceInfo.getAppVersionCode() + "│");
        // The literal-first equals is null-safe; only the exact build type "debug" sends "0002"
        // here.
        if ("debug".equals(appConfig.getBuildType())) {
            sbVal.append("0002" + "│");
        } else {
            sbVal.append("202007161000" + "│");
        }
        sbVal.append(DeviceInfo.getBasebandVersion() + "│");
        sbVal.append(appConfig.getAppUseType() + "│");

        String CallSeq = "SLG1" + AppUtils.incrementTcpCount();

        String param = GsonUtil.getInstance().buildRequest("SLG1", "LN01_01_V01",
                sbVal.toString(), CallSeq);

        TcpManager.getInstance().sendRequest(CallSeq, param, new LoginTcpListener(this, pref, id, password));

    }

    /**
     * "1" reads TERMS_YN (default "N") and continues to requestDeliveryType, "3" and "4" show
     * yes/no dialogs with the auth_tel_empty or auth_device_empty message, and any other code
     * toasts outMsg. outCode must be non-null, because a switch on a null String throws
     * NullPointerException.
     */
    final void handleLoginResult(String outCode, String outMsg) {

        switch (outCode) {
            case "1":
                PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
                String TERMS_YN = pref.getString("TERMS_YN", "N");
                requestDeliveryType(TERMS_YN);
                break;
            case "3": {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
                builder2.setTitle(R.string.alert_title);
                builder2.setMessage(R.string.auth_tel_empty);
                builder2.setPositiveButton("네", new LoginAuthDialogClickListener(this));
                builder2.setNegativeButton("아니오", new LoginDialogNoopListener(this));
                builder2.show();
                break;
            }
            case "4": {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
                builder2.setTitle(R.string.alert_title);
                builder2.setMessage(R.string.auth_device_empty);
                // Yes opens AuthDeviceDialog with request code 2, whose RESULT_OK comes back into
                // this method as "1".
                builder2.setPositiveButton("네", new AuthDeviceDialogListener(this));
                builder2.setNegativeButton("아니오", new LoginDialogNoopListener2(this));
                builder2.show();
                break;
            }
            default:
                Toast.makeText(DeliveryApplication.getAppContext(), outMsg, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Clears the real-message sync markers and the message, memo and order-list tables when the
     * last sync is older than the most recent 05:00 boundary, or when a different non-empty WK_ID
     * was stored. synchronized stops two calls on this activity from interleaving the check and
     * the clearing.
     */
    public synchronized void resetCachedDataIfUserChanged(String id) {
        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        String sOldUserId, sSyncDate;
        boolean isNowDateCheck = false;
        {
            // A missing sync date leaves isNowDateCheck false, which forces the reset below.
            sSyncDate = pref.getString("LAST_REALMSG_SYNC_DATE", "");
            if (!CommonUtil.isEmpty2(sSyncDate)) {

                java.text.SimpleDateFormat sdFormat = new java.text.SimpleDateFormat("yyyyMMddHHmmss",
                        java.util.Locale.KOREA);
                try {
                    Date daySync = sdFormat.parse(sSyncDate);
                    Calendar cal = Calendar.getInstance();
                    // Before 05:00 the boundary is on the previous day. At 03:30 on day D it is
                    // D-1 05:00:00, so a sync at D-1 22:00 is kept; at 06:00 on day D it is D
                    // 05:00:00 and the same sync causes a reset.
                    if (StringUtil.toInt(DateUtil.formatDate(cal.getTime(), "HH")) < 5) {
                        cal.add(Calendar.DATE, -1);
                    }
                    cal.set(Calendar.HOUR_OF_DAY, 5);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);
                    // Formatting and reparsing with the same pattern drops the milliseconds, so
                    // both sides of the comparison have whole-second precision.
                    Date dayNow = sdFormat.parse(sdFormat.format(cal.getTime().getTime()));

                    if (dayNow.compareTo(daySync) <= 0) {
                        //05:00:00:000 이후 or 동일
                        isNowDateCheck = true;
                    }
                } catch (Exception e) {
                    // A parse failure is logged and leaves isNowDateCheck false, so it also causes
                    // a reset.
                    Logger2.logError(className, "initRealMsg", e);
                }
            }
            sOldUserId = pref.getString("WK_ID", "");
            // An empty stored WK_ID never counts as a user change, so a first login is governed
            // only by the date rule.
            if (!isNowDateCheck || (!CommonUtil.isEmpty2(sOldUserId) && !sOldUserId.equals(id))) {
                //날자가 넘어간 경우(5:00 시간기준) 또는 사용자 변경 시 실시간 메시지와 주문리스트, 메모 리셋
                pref.putString("LAST_REALMSG_SYNC_DATE", "");
                // Once the sync date is cleared, every later call resets again until something
                // stores a new sync date.
                pref.putLong("LAST_REALMSG_MOD_DATE", 0L);
                //DB
                MessageRepository.getInstance().deleteAllMessages(() -> Logger2.error("RealMessage", "onSuccess deleteAll"),
                                                                  error -> Logger2.logError("RealMessage", "onError deleteAll", error));
                // As with the message delete, both lambdas only log, so a failed delete neither
                // stops the next one nor restores the cleared preferences.
                OrderMemoRepository.getInstance().deleteAllMemos(() -> Logger2.error("WkMyMemo", "onSuccess deleteAll"),
                                                                 error -> Logger2.logError("WkMyMemo", "onError deleteAll", error));
                OrderListRepository.getInstance().deleteAllOrderLists(() -> Logger2.error("OrderList", "onSuccess deleteAll"),
                                                                      error -> Logger2.logError("OrderList", "onError deleteAll", error));
            }
        }
    }

    /**
     * Sends AWK1 / WK02_16_V01 with the stored DVRY_TYPE_CD, or just the separator if none is
     * stored; the call sequence still uses the SLG1 prefix, and DeliveryTcpListener receives pref
     * and TERMS_YN.
     */
    private void requestDeliveryType(String TERMS_YN) {

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        String s1, CallSeq;

        s1 = pref.getString("DVRY_TYPE_CD", "") + "│";

        CallSeq = "SLG1" + AppUtils.incrementTcpCount();

        String param = GsonUtil.getInstance().buildRequest("AWK1", "WK02_16_V01",
                "" + s1, CallSeq);

        TcpManager.getInstance().sendRequest(CallSeq, param, new DeliveryTcpListener(this, pref, TERMS_YN));

    }

    /**
     * Sends a DBT request with an empty service id and payload under an SLG1-prefixed call
     * sequence.
     */
    final void syncDbTime() {

        String sCmd, CallSeq, param;

        sCmd = "SLG1";

        CallSeq = sCmd + AppUtils.incrementTcpCount();

        param = GsonUtil.getInstance().buildRequest("DBT", "",
                "", CallSeq);

        // 응답수신 및 요청 소요시간
        long StartTime = System.currentTimeMillis();

        TcpManager.getInstance().sendRequest(CallSeq, param, new LoginTcpListener2(this, StartTime));

    }

    /**
     * Writes both toggle states on every call, so IS_SAVEID and IS_SAVEPASSWORD always match what
     * is on screen.
     */
    final void saveCheckboxState() {
        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        if (idSaveToggle.isSelected()) {
            pref.putBoolean("IS_SAVEID", true);
        } else {
            pref.putBoolean("IS_SAVEID", false);
        }
        if (passwordSaveToggle.isSelected()) {
            pref.putBoolean("IS_SAVEPASSWORD", true);
        } else {
            pref.putBoolean("IS_SAVEPASSWORD", false);
        }
    }

    /**
     * Checks the id before the password and stops at the first failure, showing that field's toast
     * and focusing it; true only when both pass StringUtil.isValid.
     */
    final boolean validateInputs() {
        if (!StringUtil.isValid(idInput.getText().toString())) {
            Toast.makeText(this, R.string.validation_id, Toast.LENGTH_SHORT).show();
            idInput.requestFocus();
            return false;
        } else if (!StringUtil.isValid(passwordInput.getText().toString())) {
            Toast.makeText(this, R.string.validation_pw, Toast.LENGTH_SHORT).show();
            passwordInput.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vg_id_save) {
            idSaveToggle.setSelected(!idSaveToggle.isSelected());
            saveCheckboxState();
        } else if (v.getId() == R.id.vg_password_save) {
            passwordSaveToggle.setSelected(!passwordSaveToggle.isSelected());
            saveCheckboxState();
        } else if (v.getId() == R.id.btn_login) {
            // Toggle clicks above are saved at once; a login press saves them again before
            // validating.
            saveCheckboxState();
            if (validateInputs()) {
                PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
                // This has to run before WK_ID is overwritten, since it compares the typed id with
                // the stored one. The credentials are saved whatever the toggles say, and the
                // toggles only control prefill in onCreate.
                resetCachedDataIfUserChanged(idInput.getText().toString());
                pref.putString("WK_ID", idInput.getText().toString());
                pref.putString("WK_PASSWORD", passwordInput.getText().toString());
                checkBlockingAppThenLogin();
            }
        }
    }

    /**
     * Request 1 with RESULT_OK chooses the device dialog ("4") or continuing ("1") from
     * DEVICE_AUTH, which defaults to "N"; request 2 with RESULT_OK continues directly. Other
     * result codes and unknown requests do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case firstRequestCode:
                if (resultCode == RESULT_OK) {
                    PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
                    String device_auth = pref.getString("DEVICE_AUTH", "N");


                    if (device_auth.equals("N")) {
                        handleLoginResult("4", "");
                    } else {
                        handleLoginResult("1", "");
                    }

                }
                break;
            case secondRequestCode:
                if (resultCode == RESULT_OK) {
                    handleLoginResult("1", "");
                }
                break;
            default:
                break;
        }

    }
}
