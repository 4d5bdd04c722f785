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

            switch (resUserInfo.code) {
                case "1":
                    this.outer.client.putString("WK_ID", this.outer.userId);
                    this.outer.client.putString("WK_PASSWORD", this.outer.password);

                    Crashlytics.setUserIdentifier(DeviceInfo.getDeviceId());
                    DeliveryApplication.networkReady = false;
                    DeliveryApplication.notificationsEnabled = false;

                    NotificationDbManager.getInstance(DeliveryApplication.getAppContext()).markAllNotificationsChecked();

                    this.outer.client.putString("WK_CODE", resUserInfo.rows.get(0).wkCode);
                    this.outer.client.putString("WK_NAME", resUserInfo.rows.get(0).wkName);
                    this.outer.client.putString("ST_CODE", resUserInfo.rows.get(0).stCode);
                    this.outer.client.putString("ST_NAME", resUserInfo.rows.get(0).stName);
                    this.outer.client.putString("CASH_WK", resUserInfo.rows.get(0).cashWk);
                    this.outer.client.putString("WK_ATTEND_CD", resUserInfo.rows.get(0).wkAttendCd);
                    this.outer.client.putString("DEVICE_SEQ_NO", resUserInfo.rows.get(0).deviceSeqNo);
                    this.outer.client.putString("IMG_WK_FILE", resUserInfo.rows.get(0).imgWkFile);
                    this.outer.client.putString("IMG_WK_MOD_DATE", resUserInfo.rows.get(0).imgWkModDate);
                    this.outer.client.putString("GRADE_CNT", resUserInfo.rows.get(0).gradeCnt);
                    this.outer.client.putString("GRADE_SUM", resUserInfo.rows.get(0).gradeSum);
                    this.outer.client.putString("TERMS_YN", resUserInfo.rows.get(0).termsYn);
                    this.outer.client.putString("PIN_NUM_YN", resUserInfo.rows.get(0).pinNumYn);
                    this.outer.client.putString("WK_DATA_STATUS", resUserInfo.rows.get(0).wkDataStatus);
                    this.outer.client.putString("NOW_END_CNT", resUserInfo.rows.get(0).nowEndCnt);
                    this.outer.client.putString("NOW_CANCEL_CNT", resUserInfo.rows.get(0).nowCancelCnt);
                    this.outer.client.putString("TODAY_FEE_SUM", resUserInfo.rows.get(0).todayFeeSum);
                    this.outer.client.putString("DVRY_PAY_VIEW_YN", resUserInfo.rows.get(0).dvryPayViewYn);
                    this.outer.client.putString("CYBANK_TYPE_CD", resUserInfo.rows.get(0).cybankTypeCd);
                    this.outer.client.putString("CYBANK_TYPE_NAME", resUserInfo.rows.get(0).cybankTypeName);
                    this.outer.client.putString("CYBANK_ACCOUNT", resUserInfo.rows.get(0).cybankAccount);
                    this.outer.client.putString("WK_AUTH_TEL", resUserInfo.rows.get(0).wkAuthTel);
                    this.outer.client.putString("REFRESH_YN", resUserInfo.rows.get(0).refreshYn);
                    this.outer.client.putString("DVRY_TYPE_CD", resUserInfo.rows.get(0).dvryTypeCd);
                    this.outer.client.putString("DVRY_ST_CODE", resUserInfo.rows.get(0).dvryStCode);
                    this.outer.client.putString("BR_CODE", resUserInfo.rows.get(0).brCode);
                    this.outer.client.putString("HD_CODE", resUserInfo.rows.get(0).hdCode);
                    this.outer.client.putString("WK_TEL", resUserInfo.rows.get(0).wkTel);
                    this.outer.client.putString("FIND_MIN_RANGE", resUserInfo.rows.get(0).findMinRange);
                    this.outer.client.putString("WK_TYPE", resUserInfo.rows.get(0).wkType);

                    if (!resUserInfo.rows.get(0).distanceRange.equals("") && !resUserInfo.rows.get(0).distanceRange.equals("0")) {
                        PrefsHelper.getInstance().putInt4("DISTANCE_RANGE", Integer.parseInt(resUserInfo.rows.get(0).distanceRange));
                    } else {
                        PrefsHelper.getInstance().putInt4("DISTANCE_RANGE", 5);
                    }

                    if (!resUserInfo.rows.get(0).dvryDistanceRange.equals("") && !resUserInfo.rows.get(0).dvryDistanceRange.equals("0")) {
                        PrefsHelper.getInstance().putInt4("DVRY_DISTANCE_RANGE", Integer.parseInt(resUserInfo.rows.get(0).dvryDistanceRange));
                    } else {
                        PrefsHelper.getInstance().putInt4("DVRY_DISTANCE_RANGE", 5);
                    }

                    // The search range is never kept below the minimum range from the server.
                    int IFMR = StringUtil.toInt(this.outer.client.getString("FIND_MIN_RANGE", "0"));
                    if (IFMR > PrefsHelper.getInstance().getInt("DISTANCE_RANGE", 5)) {
                        PrefsHelper.getInstance().putInt4("DISTANCE_RANGE", IFMR);
                    }

                    this.outer.client.putString("LAST_SYNC_DATE", "");
                    this.outer.client.putString("LAST_DVRY_TYPE_CD_DATE", "");
                    this.outer.client.putString("LAST_LOGI_SYNC_DATE", "");
                    this.outer.client.putString("LAST_HUB_SYNC_DATE", "");

                    OrderDeliveryRepository.getInstance().clearOrders(new OrderDeleteSuccessCallback(this), new OrderDeleteErrorCallback(this));

                    this.outer.client.putString("AUTH_TEL_YN", resUserInfo.rows.get(0).authTelYn);
                    this.outer.client.putString("DEVICE_AUTH", resUserInfo.rows.get(0).deviceAuth);

                    String OUT_CODE = resUserInfo.code;
                    if (resUserInfo.rows.get(0).authTelYn.equals("N")) {
                        OUT_CODE = "3";
                    } else if (resUserInfo.rows.get(0).authTelYn.equals("Y") && resUserInfo.rows.get(0).deviceAuth.equals("N")) {
                        OUT_CODE = "4";
                    }

                    this.outer.outer.handleLoginResult(OUT_CODE, resUserInfo.message);

                    break;
                case "9":
                    Toast.makeText(DeliveryApplication.getAppContext(), resUserInfo.message, Toast.LENGTH_SHORT).show();
                    this.outer.outer.finish();
                    break;
                default:
                    Toast.makeText(DeliveryApplication.getAppContext(), resUserInfo.message, Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.outer.outer.dismissProgress();
        }
    }
}
