/*
 * Parses a delivery amount history reply on the UI thread, hands its rows to the activity's list
 * and shows the sum of every row's value3 amount. A code other than "1" shows the server message
 * instead, and a parse failure shows the generic error text. refreshList(false) runs last whatever
 * happens.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.DeliveryAmtResponse;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.util2.StringUtil;

import java.text.DecimalFormat;

class DeliveryAmtResponseTask implements Runnable {

    final DeliveryAmtTcpListener owner;
    final String response;

    DeliveryAmtResponseTask(DeliveryAmtTcpListener owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            DeliveryAmtResponse resDeliveryAmt = GsonUtil.getInstance().fromJson(response, DeliveryAmtResponse.class);

            if("1".equals(resDeliveryAmt.code)) {
                // A first page (empty owner.response, the cursor given to the listener) replaces the
                // list; a further page is added to it.
                owner.activity.showDailies(resDeliveryAmt.rows1, StringUtil.isEmpty(owner.response));

                // 총수익 보여주기
                long totalAmt = 0L;

                try {
                    for(int s=0; s < resDeliveryAmt.rows1.size(); s++) {
                        // value3 holds digits grouped with commas, which are stripped before
                        // parsing; "12,000" and "3,500" sum to 15500, shown as "총수익: 15,500원".
                        totalAmt += Long.parseLong(resDeliveryAmt.rows1.get(s).value3.replace(",", ""));
                    }

                    DecimalFormat formatter = new DecimalFormat("#,###");
                    String formatted = formatter.format(totalAmt);

                    owner.activity.totalAmtText.setText("총수익: " + formatted + "원");
                } catch (Exception e) {
                    // A bad amount only skips the total line; the rows were already shown above.
                    Logger2.errorWithThrowable(owner.activity.tag, e);
                }
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resDeliveryAmt.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Reached when the JSON does not parse or an earlier step throws.
            e.printStackTrace();
            // 오류 발생
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            // 리스트갯신
            owner.activity.refreshList(false);
        }
    }
}
