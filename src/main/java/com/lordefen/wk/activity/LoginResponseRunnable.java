/*
 * Processes the server's reply to a login request on the thread it is posted to. It parses the
 * JSON into a user-info response and branches on its code. On code "1" it saves the credentials
 * and the first user row into preferences, derives the distance ranges, clears the sync dates and
 * stored orders, and reports a result code to the login activity. Other codes only toast the
 * server message, and code "9" also closes the login screen. The progress indicator is always
 * dismissed at the end.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.OrderDeliveryRepository;
import com.lordefen.wk.db.NotificationDbManager;
import com.lordefen.wk.response.UserInfoResponse;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util2.DeviceInfo;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.StringUtil;

class LoginResponseRunnable implements Runnable {
    /**
     * Holds the raw JSON text of the server reply, not an outgoing request.
     */
    final String request;
    final LoginTcpListener outer;

    LoginResponseRunnable(LoginTcpListener outer, String request) {
        this.outer = outer;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            UserInfoResponse resUserInfo =
                    GsonUtil.getInstance().fromJson(this.request, UserInfoResponse.class);

            // Code "1" is success, "9" ends the login screen, and any other value is only shown to
            // the user.
            switch (resUserInfo.code) {
                case "1":
                    // The entered credentials are kept only after the server accepts them.
                    this.outer.client.putString("WK_ID", this.outer.userId);
                    this.outer.client.putString("WK_PASSWORD", this.outer.password);

                    Crashlytics.setUserIdentifier(DeviceInfo.getDeviceId());
                    // Clears two application-wide flags before the new session's values are
                    // written.
                    DeliveryApplication.networkReady = false;
                    DeliveryApplication.notificationsEnabled = false;

                    NotificationDbManager.getInstance(DeliveryApplication.getAppContext()).markAllNotificationsChecked();

                    // Every field comes from the first row of rows1. If rows1 is empty, get(0)
                    // throws, and the catch below ends the run with nothing reported to the
                    // activity.
                    this.outer.client.putString("WK_CODE", resUserInfo.rows1.get(0).value0);
                    this.outer.client.putString("WK_NAME", resUserInfo.rows1.get(0).value1);
                    this.outer.client.putString("ST_CODE", resUserInfo.rows1.get(0).value2);
                    this.outer.client.putString("ST_NAME", resUserInfo.rows1.get(0).value3);
                    this.outer.client.putString("CASH_WK", resUserInfo.rows1.get(0).value4);
                    this.outer.client.putString("WK_ATTEND_CD", resUserInfo.rows1.get(0).value5);
                    this.outer.client.putString("DEVICE_SEQ_NO", resUserInfo.rows1.get(0).value6);
                    this.outer.client.putString("IMG_WK_FILE", resUserInfo.rows1.get(0).value7);
                    this.outer.client.putString("IMG_WK_MOD_DATE", resUserInfo.rows1.get(0).value8);
                    this.outer.client.putString("GRADE_CNT", resUserInfo.rows1.get(0).value9);
                    this.outer.client.putString("GRADE_SUM", resUserInfo.rows1.get(0).value10);
                    this.outer.client.putString("TERMS_YN", resUserInfo.rows1.get(0).value11);
                    this.outer.client.putString("PIN_NUM_YN", resUserInfo.rows1.get(0).value12);
                    this.outer.client.putString("WK_DATA_STATUS", resUserInfo.rows1.get(0).value13);
                    this.outer.client.putString("NOW_END_CNT", resUserInfo.rows1.get(0).value14);
                    this.outer.client.putString("NOW_CANCEL_CNT", resUserInfo.rows1.get(0).value15);
                    this.outer.client.putString("TODAY_FEE_SUM", resUserInfo.rows1.get(0).value16);
                    this.outer.client.putString("DVRY_PAY_VIEW_YN", resUserInfo.rows1.get(0).value17);
                    this.outer.client.putString("CYBANK_TYPE_CD", resUserInfo.rows1.get(0).value18);
                    this.outer.client.putString("CYBANK_TYPE_NAME", resUserInfo.rows1.get(0).value19);
                    this.outer.client.putString("CYBANK_ACCOUNT", resUserInfo.rows1.get(0).value20);
                    this.outer.client.putString("WK_AUTH_TEL", resUserInfo.rows1.get(0).value21);
                    this.outer.client.putString("REFRESH_YN", resUserInfo.rows1.get(0).value22);
                    this.outer.client.putString("DVRY_TYPE_CD", resUserInfo.rows1.get(0).value23);
                    this.outer.client.putString("DVRY_ST_CODE", resUserInfo.rows1.get(0).value24);
                    this.outer.client.putString("BR_CODE", resUserInfo.rows1.get(0).value25);
                    this.outer.client.putString("HD_CODE", resUserInfo.rows1.get(0).value26);
                    this.outer.client.putString("WK_TEL", resUserInfo.rows1.get(0).value28);
                    this.outer.client.putString("FIND_MIN_RANGE", resUserInfo.rows1.get(0).value29);
                    this.outer.client.putString("WK_TYPE", resUserInfo.rows1.get(0).value30);

                    // Empty or "0" falls back to 5. For example, value31 "8" stores 8 and value31
                    // "0" stores 5. A non-numeric value throws NumberFormatException, which skips
                    // every later step up to the catch.
                    if (!resUserInfo.rows1.get(0).value31.equals("") && !resUserInfo.rows1.get(0).value31.equals("0")) {
                        PrefsHelper.getInstance().putInt4("DISTANCE_RANGE", Integer.parseInt(resUserInfo.rows1.get(0).value31));
                    } else {
                        PrefsHelper.getInstance().putInt4("DISTANCE_RANGE", 5);
                    }

                    if (!resUserInfo.rows1.get(0).value32.equals("") && !resUserInfo.rows1.get(0).value32.equals("0")) {
                        PrefsHelper.getInstance().putInt4("DVRY_DISTANCE_RANGE", Integer.parseInt(resUserInfo.rows1.get(0).value32));
                    } else {
                        PrefsHelper.getInstance().putInt4("DVRY_DISTANCE_RANGE", 5);
                    }

                    // The search range is never kept below the minimum range from the server.
                    int IFMR = StringUtil.toInt(this.outer.client.getString("FIND_MIN_RANGE", "0"));
                    // Example: with FIND_MIN_RANGE "7" and DISTANCE_RANGE 5, the range becomes 7.
                    // With a minimum of "3" it stays 5.
                    if (IFMR > PrefsHelper.getInstance().getInt("DISTANCE_RANGE", 5)) {
                        PrefsHelper.getInstance().putInt4("DISTANCE_RANGE", IFMR);
                    }

                    // Blanking the last-sync markers makes later syncs start without a previous
                    // sync date.
                    this.outer.client.putString("LAST_SYNC_DATE", "");
                    this.outer.client.putString("LAST_DVRY_TYPE_CD_DATE", "");
                    this.outer.client.putString("LAST_LOGI_SYNC_DATE", "");
                    this.outer.client.putString("LAST_HUB_SYNC_DATE", "");

                    // Deleting the stored orders finishes asynchronously. Its callbacks only log,
                    // so the result code below is reported without waiting for it.
                    OrderDeliveryRepository.getInstance().clearOrders(new OrderDeleteSuccessCallback(this), new OrderDeleteErrorCallback(this));

                    this.outer.client.putString("AUTH_TEL_YN", resUserInfo.rows1.get(0).value33);
                    this.outer.client.putString("DEVICE_AUTH", resUserInfo.rows1.get(0).value34);

                    // Starts as "1". It becomes "3" when value33 is "N", and "4" when value33 is
                    // "Y" and value34 is "N". Any other pair keeps "1".
                    String OUT_CODE = resUserInfo.code;
                    if (resUserInfo.rows1.get(0).value33.equals("N")) {
                        OUT_CODE = "3";
                    } else if (resUserInfo.rows1.get(0).value33.equals("Y") && resUserInfo.rows1.get(0).value34.equals("N")) {
                        OUT_CODE = "4";
                    }

                    this.outer.outer.handleLoginResult(OUT_CODE, resUserInfo.message);

                    break;
                case "9":
                    Toast.makeText(DeliveryApplication.getAppContext(), resUserInfo.message, Toast.LENGTH_SHORT).show();
                    // Code "9" shows the message and then closes the login activity.
                    this.outer.outer.finish();
                    break;
                default:
                    Toast.makeText(DeliveryApplication.getAppContext(), resUserInfo.message, Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            // Parse and storage failures are only printed, so the user sees no message and no
            // result code is delivered.
            e.printStackTrace();
        } finally {
            // Runs on every path, including after an exception.
            this.outer.outer.dismissProgress();
        }
    }
}
