package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.CashHistoryResponse;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.StringUtil;

/**
 * Applies a cash history reply on the UI thread for PayHistoryTcpListener2. A code of "1" passes
 * rows1 to showCashes, any other code shows the server's message, and a parse failure shows the
 * generic error.
 */
class PayHistoryResultRunnable implements Runnable {
    final PayHistoryTcpListener2 outer;
    final String response;

    PayHistoryResultRunnable(PayHistoryTcpListener2 parent, String response) {
        outer = parent;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            CashHistoryResponse resWkCash = GsonUtil.getInstance().fromJson(response, CashHistoryResponse.class);

            if ("1".equals(resWkCash.code)) {
                // A first page (empty requestTag) replaces the list; a further page is added to it.
                outer.activity.showCashes(resWkCash.rows1, StringUtil.isEmpty(outer.requestTag));
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resWkCash.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            // Runs in finally so that the pull-to-refresh spinner always stops, even when parsing
            // throws.
            outer.activity.setRefreshing(false);
        }
    }
}
