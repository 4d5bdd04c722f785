/*
 * Runs on the UI thread once IncomeTcpListener receives a reply. It parses the reply text held in
 * url into a BaseResponse. When code is "1" it writes the formatted amount into the activity's
 * totalPayView; otherwise it toasts the server message.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util2.FormatUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;

class AmountInquiryTask implements Runnable{
    final IncomeTcpListener owner;
    final String url;
    AmountInquiryTask(IncomeTcpListener owner, String url){
        this.owner=owner;
        this.url=url;
    }
    @Override
    public void run() {
        try {
            BaseResponse result = GsonUtil.getInstance().fromJson(url, BaseResponse.class);
            // Calling equals on the literal means a null code takes the else branch instead of
            // throwing.
            if ("1".equals(result.code)) {
                owner.activity.totalPayView.setText(FormatUtil.formatAmount(result.value, R.string.amount_format_2));

            } else
                Toast.makeText(DeliveryApplication.getAppContext(), result.message, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            // A parse or view failure is logged and shown as the generic error toast; the finally
            // block hides progress on every path.
            Logger2.errorWithThrowable(owner.activity.logTag, e);
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            owner.activity.hideProgress();
        }

    }
}
