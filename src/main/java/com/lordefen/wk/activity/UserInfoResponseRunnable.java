package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.WkInfoResponse;
import com.lordefen.wk.util2.GsonUtil;

/**
 * Runs on the UI thread; a code of "1" means success, and any other code shows the server message.
 */
class UserInfoResponseRunnable implements Runnable {
    final UserInfoLoadCallback callback;
    final String response;

    UserInfoResponseRunnable(UserInfoLoadCallback callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            WkInfoResponse resWkInfo = GsonUtil.getInstance().fromJson(response, WkInfoResponse.class);
            // Only the first row of rows1 and rows2 is used; an empty list throws and lands in the
            // catch, but preferences already written stay written.
            if("1".equals(resWkInfo.code)) {
                callback.activity.userInfo = resWkInfo.rows1.get(0);
                callback.prefs.putString("WK_NAME", resWkInfo.rows1.get(0).wkName);
                callback.prefs.putString("ST_CODE", resWkInfo.rows1.get(0).stCode);
                callback.prefs.putString("ST_NAME", resWkInfo.rows1.get(0).stName);
                callback.prefs.putString("IMG_WK_FILE", resWkInfo.rows1.get(0).imgWkFile);
                callback.prefs.putString("IMG_WK_MOD_DATE", resWkInfo.rows1.get(0).imgWkModDate);
                callback.prefs.putString("GRADE_CNT", resWkInfo.rows1.get(0).gradeCnt);
                callback.prefs.putString("GRADE_SUM", resWkInfo.rows1.get(0).gradeSum);
                callback.prefs.putString("PIN_NUM_YN", resWkInfo.rows1.get(0).pinNumYn);
                AppUtils.saveWkData(resWkInfo.rows2.get(0).firstSetting, resWkInfo.rows2.get(0).secondSetting, resWkInfo.rows2.get(0).thirdSetting, resWkInfo.rows2.get(0).fourthSetting, resWkInfo.rows2.get(0).fifthSetting, resWkInfo.rows2.get(0).sixthSetting);
                callback.activity.refreshName();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resWkInfo.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            // The progress view is hidden on every path, including a parse failure.
            callback.activity.hideProgress();
        }
    }
}
