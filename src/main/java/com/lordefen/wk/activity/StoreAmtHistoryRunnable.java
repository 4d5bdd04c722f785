/*
 * Runs on the UI thread with a raw store-amount reply and parses it as a TerminalResponse. Code
 * "1" passes rows1 to the activity's showDailies. Other codes show the server message, and parse
 * failures show the generic err_msg toast. The finally block stops the refresh indicator on every
 * path.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.TerminalResponse;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.StringUtil;

class StoreAmtHistoryRunnable implements Runnable {
    final StoreAmtHistoryListener outer;
    final String response;

    StoreAmtHistoryRunnable(StoreAmtHistoryListener outer, String response) {
        this.outer = outer;
        this.response = response;
    }

    public void run() {
        try {
            final TerminalResponse resp = GsonUtil.getInstance().fromJson(response, TerminalResponse.class);
            if ("1".equals(resp.code)) {
                // The second argument is true only when the original request payload was not
                // blank, so a blank payload passes false with the same rows.
                outer.activity.showDailies(resp.rows1, StringUtil.isBlank(outer.payload) == false);
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resp.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A reply that cannot be parsed leaves the current list in place and shows the generic
            // error text.
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            // Refreshing is turned off here, not in the listener, because the result arrives only
            // when this runnable runs.
            outer.activity.setRefreshing(false);
        }
    }
}
