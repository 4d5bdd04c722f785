/*
 * Applies a user-info reply on the UI thread. On code "1" it keeps the first rows1 entry as the
 * activity's userInfo, copies eight of its fields into preferences, passes six fields of the first
 * rows2 entry to AppUtils.saveWkData, and refreshes the shown name. Other codes show the server
 * message, exceptions show a generic error, and the progress indicator is hidden in every case.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.DeliveryDetailResponse;
import com.lordefen.wk.util2.GsonUtil;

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
            DeliveryDetailResponse resWkInfo = GsonUtil.getInstance().fromJson(response, DeliveryDetailResponse.class);
            if("1".equals(resWkInfo.code)) {
                // An empty rows1 throws here before anything is stored.
                callback.activity.userInfo = resWkInfo.rows1.get(0);
                callback.prefs.putString("WK_NAME", resWkInfo.rows1.get(0).value0);
                callback.prefs.putString("ST_CODE", resWkInfo.rows1.get(0).value1);
                callback.prefs.putString("ST_NAME", resWkInfo.rows1.get(0).value2);
                callback.prefs.putString("IMG_WK_FILE", resWkInfo.rows1.get(0).value3);
                callback.prefs.putString("IMG_WK_MOD_DATE", resWkInfo.rows1.get(0).value4);
                callback.prefs.putString("GRADE_CNT", resWkInfo.rows1.get(0).value5);
                callback.prefs.putString("GRADE_SUM", resWkInfo.rows1.get(0).value6);
                callback.prefs.putString("PIN_NUM_YN", resWkInfo.rows1.get(0).value7);
                // An empty rows2 throws here after userInfo and all eight preferences have been
                // written. The catch block then shows an error over partly saved data, and
                // refreshName is skipped.
                AppUtils.saveWkData(resWkInfo.rows2.get(0).value0, resWkInfo.rows2.get(0).value1, resWkInfo.rows2.get(0).value2, resWkInfo.rows2.get(0).value3, resWkInfo.rows2.get(0).value4, resWkInfo.rows2.get(0).value5);
                callback.activity.refreshName();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resWkInfo.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            callback.activity.hideProgress();
        }
    }
}
