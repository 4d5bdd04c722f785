/*
 * Runs on the UI thread with the raw reply received by CthDirectListener and parses it as a
 * BaseResponse. Any code other than "1" shows the server message in a toast, and a parse failure
 * is logged under the activity's tag. The finally block hides the loading indicator on every path.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;
import com.sdsmdg.tastytoast.TastyToast;

class CthDirectResultRunnable implements Runnable {
    final CthDirectListener outer;
    final String response;

    CthDirectResultRunnable(CthDirectListener outer, String response) {
        this.outer = outer;
        this.response = response;
    }

    public void run() {
        try {
            final BaseResponse resp = GsonUtil.getInstance().fromJson(response, BaseResponse.class);
            // Only the exact string "1" counts as success and stays silent; a null or other code
            // shows resp.message.
            if (!"1".equals(resp.code)) {
                TastyToast.makeText(DeliveryApplication.getAppContext(), resp.message, 1, 3);
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(outer.activity.tag, e);
        } finally {
            outer.activity.hideLoading();
        }
    }
}
