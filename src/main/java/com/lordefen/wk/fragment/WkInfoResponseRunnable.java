/*
 * Applies a worker-info reply on the UI thread after WkInfoTcpListener posts it. A reply with code
 * "1" stores the first row of rows1 in preferences and the first row of rows2 through
 * AppUtils.saveWkData, then refreshes the fragment's profile and counts. Any other code shows the
 * reply's message as a toast, and in every case the fragment's refresh spinner is stopped.
 */
package com.lordefen.wk.fragment;

import android.widget.Toast;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.DeliveryDetailResponse;
import com.lordefen.wk.util2.GsonUtil;

class WkInfoResponseRunnable implements Runnable {
    final String response;
    final WkInfoTcpListener owner;

    /**
     * Instantiates a new Wk info response runnable.
     *
     * @param wkInfoTcpListener the wk info tcp listener
     * @param response            the response
     */
    WkInfoResponseRunnable(WkInfoTcpListener wkInfoTcpListener, String response) {
        this.owner = wkInfoTcpListener;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            DeliveryDetailResponse resWkInfo = GsonUtil.getInstance().fromJson(response, DeliveryDetailResponse.class);
            // Reading rows1 and rows2 with get(0) needs both lists present and non-empty;
            // otherwise the exception is printed and nothing after it runs, though preferences
            // already written stay.
            if ("1".equals(resWkInfo.code)) {
                // 사용자정보 저장
                owner.preferences.putString("WK_NAME", resWkInfo.rows1.get(0).value0);
                owner.preferences.putString("ST_CODE", resWkInfo.rows1.get(0).value1);
                owner.preferences.putString("ST_NAME", resWkInfo.rows1.get(0).value2);
                owner.preferences.putString("IMG_WK_FILE", resWkInfo.rows1.get(0).value3);
                owner.preferences.putString("IMG_WK_MOD_DATE", resWkInfo.rows1.get(0).value4);
                owner.preferences.putString("GRADE_CNT", resWkInfo.rows1.get(0).value5);
                owner.preferences.putString("GRADE_SUM", resWkInfo.rows1.get(0).value6);
                owner.preferences.putString("PIN_NUM_YN", resWkInfo.rows1.get(0).value7);

                AppUtils.saveWkData(resWkInfo.rows2.get(0).value0,
                        resWkInfo.rows2.get(0).value1,
                        resWkInfo.rows2.get(0).value2,
                        resWkInfo.rows2.get(0).value3,
                        resWkInfo.rows2.get(0).value4,
                        resWkInfo.rows2.get(0).value5);

                owner.fragment.refreshProfile();
                owner.fragment.updateCounts();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resWkInfo.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the spinner stops on success, on an error code and on a parse
            // failure alike.
            owner.fragment.setRefreshing(false);
        }
    }
}
