/*
 * Stores WK profile data from the server response on the UI thread. On code "1", eight rows1
 * fields are written to the preference store under fixed keys, and six rows2 fields go to
 * AppUtils.saveWkData. Any other code shows the server message. The progress indicator is
 * dismissed in finally on every path.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.DeliveryDetailResponse;
import com.lordefen.wk.util2.GsonUtil;

class WkInfoTask implements Runnable {
    final WkInfoListener outer;
    final String response;

    WkInfoTask(WkInfoListener outer, String str) {
        this.outer = outer;
        this.response = str;
    }

    @Override
    public void run() {
        try {
            DeliveryDetailResponse resWkInfo = GsonUtil.getInstance().fromJson(response, DeliveryDetailResponse.class);
            if ("1".equals(resWkInfo.code)) {
                // Keys follow field order, from value0 as WK_NAME through value7 as PIN_NUM_YN.
                // Every value is stored as a string, including GRADE_CNT and GRADE_SUM.
                this.outer.dialog.putString("WK_NAME", resWkInfo.rows1.get(0).value0);
                this.outer.dialog.putString("ST_CODE", resWkInfo.rows1.get(0).value1);
                this.outer.dialog.putString("ST_NAME", resWkInfo.rows1.get(0).value2);
                this.outer.dialog.putString("IMG_WK_FILE", resWkInfo.rows1.get(0).value3);
                this.outer.dialog.putString("IMG_WK_MOD_DATE", resWkInfo.rows1.get(0).value4);
                this.outer.dialog.putString("GRADE_CNT", resWkInfo.rows1.get(0).value5);
                this.outer.dialog.putString("GRADE_SUM", resWkInfo.rows1.get(0).value6);
                this.outer.dialog.putString("PIN_NUM_YN", resWkInfo.rows1.get(0).value7);
                // An empty rows2 throws here after the rows1 values are already saved, so those
                // values stay written while the generic error toast is shown.
                AppUtils.saveWkData(resWkInfo.rows2.get(0).value0, resWkInfo.rows2.get(0).value1, resWkInfo.rows2.get(0).value2, resWkInfo.rows2.get(0).value3, resWkInfo.rows2.get(0).value4, resWkInfo.rows2.get(0).value5);
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resWkInfo.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            this.outer.activity.dismissProgress();
        }
    }
}
