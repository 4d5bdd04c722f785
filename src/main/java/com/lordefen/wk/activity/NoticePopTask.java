/*
 * Parses a notice popup response on the UI thread. Code "1" shows the first row and keeps it in
 * NoticePopActivity.noticeDetail. Any other code shows the server message and closes the popup.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.OrderStatusResponse;
import com.lordefen.wk.util2.GsonUtil;

class NoticePopTask implements Runnable {
    final NoticePopListener outer;
    final String response;

    NoticePopTask(NoticePopListener outer, String str) {
        this.outer = outer;
        this.response = str;
    }

    @Override
    public void run() {
        try {
            OrderStatusResponse resNoticeDetail = GsonUtil.getInstance().fromJson(response, OrderStatusResponse.class);
            if ("1".equals(resNoticeDetail.code)) {
                // An empty rows1 throws here, so nothing is shown or stored, and the generic error
                // toast appears while the popup stays open.
                this.outer.activity.showNoticeDetail(resNoticeDetail.rows1.get(0));
                // noticeDetail still holds its earlier value while showNoticeDetail runs, because
                // the new row is passed only as the argument.
                this.outer.activity.noticeDetail = resNoticeDetail.rows1.get(0);
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resNoticeDetail.message, Toast.LENGTH_SHORT).show();
                this.outer.activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            this.outer.activity.dismissProgress();
        }
    }
}
