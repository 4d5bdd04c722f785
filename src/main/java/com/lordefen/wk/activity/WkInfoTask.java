package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.WkInfoResponse;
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
            WkInfoResponse resWkInfo = GsonUtil.getInstance().fromJson(response, WkInfoResponse.class);
            // Worker fields come from rows1 entry 0 and are stored one by one. If rows1 is empty,
            // nothing is stored and the generic error shows.
            if ("1".equals(resWkInfo.code)) {
                this.outer.dialog.putString("WK_NAME", resWkInfo.rows1.get(0).wkName);
                this.outer.dialog.putString("ST_CODE", resWkInfo.rows1.get(0).stCode);
                this.outer.dialog.putString("ST_NAME", resWkInfo.rows1.get(0).stName);
                this.outer.dialog.putString("IMG_WK_FILE", resWkInfo.rows1.get(0).imgWkFile);
                this.outer.dialog.putString("IMG_WK_MOD_DATE", resWkInfo.rows1.get(0).imgWkModDate);
                this.outer.dialog.putString("GRADE_CNT", resWkInfo.rows1.get(0).gradeCnt);
                this.outer.dialog.putString("GRADE_SUM", resWkInfo.rows1.get(0).gradeSum);
                this.outer.dialog.putString("PIN_NUM_YN", resWkInfo.rows1.get(0).pinNumYn);
                // If rows2 is empty, this throws after the rows1 values are already stored. Those
                // values stay saved while the generic error shows.
                AppUtils.saveWkData(resWkInfo.rows2.get(0).itemCode, resWkInfo.rows2.get(0).itemName, resWkInfo.rows2.get(0).itemDesc, resWkInfo.rows2.get(0).itemImage, resWkInfo.rows2.get(0).itemModDate, resWkInfo.rows2.get(0).itemCount);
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
