package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.RiderSettlementResponse;
import com.lordefen.wk.util2.GsonUtil;

class OrderRemittanceTask implements Runnable {
    final OrderRemittanceListener outer;
    final String response;

    OrderRemittanceTask(OrderRemittanceListener outer, String str) {
        this.outer = outer;
        this.response = str;
    }

    @Override
    public void run() {
        try {
            RiderSettlementResponse orderRemittanceResponse = GsonUtil.getInstance().fromJson(response, RiderSettlementResponse.class);
            // The progress indicator is dismissed before any UI work. The catch dismisses it too,
            // because there is no finally.
            this.outer.activity.dismissProgress();
            if ("1".equals(orderRemittanceResponse.code)) {
                this.outer.activity.showRemittanceInfo(orderRemittanceResponse.rows1.get(0));
                // With an empty rows2, labels, values and codes keep their earlier contents, and
                // only rows1 is shown.
                if (orderRemittanceResponse.rows2.size() > 0) {
                    // An empty code7 means a six-entry list. With itemCount 7, the arrays get 6
                    // slots (indexes 0 to 5); otherwise they get 7, and index 6 takes entry seven.
                    if (orderRemittanceResponse.rows2.get(0).code7.equals("")) {
                        this.outer.activity.labels = new CharSequence[(this.outer.activity.itemCount - 1)];
                        this.outer.activity.values = new String[(this.outer.activity.itemCount - 1)];
                        this.outer.activity.codes = new String[(this.outer.activity.itemCount - 1)];
                    } else {
                        this.outer.activity.labels = new CharSequence[this.outer.activity.itemCount];
                        this.outer.activity.values = new String[this.outer.activity.itemCount];
                        this.outer.activity.codes = new String[this.outer.activity.itemCount];
                    }
                    // Indexes 0 to 5 are always written, so each array needs at least six slots.
                    // That means itemCount is at least 7 when code7 is empty.
                    this.outer.activity.codes[0] = orderRemittanceResponse.rows2.get(0).code1;
                    this.outer.activity.values[0] = orderRemittanceResponse.rows2.get(0).value1;
                    this.outer.activity.labels[0] = orderRemittanceResponse.rows2.get(0).label1;
                    this.outer.activity.codes[1] = orderRemittanceResponse.rows2.get(0).code2;
                    this.outer.activity.values[1] = orderRemittanceResponse.rows2.get(0).value2;
                    this.outer.activity.labels[1] = orderRemittanceResponse.rows2.get(0).label2;
                    this.outer.activity.codes[2] = orderRemittanceResponse.rows2.get(0).code3;
                    this.outer.activity.values[2] = orderRemittanceResponse.rows2.get(0).value3;
                    this.outer.activity.labels[2] = orderRemittanceResponse.rows2.get(0).label3;
                    this.outer.activity.codes[3] = orderRemittanceResponse.rows2.get(0).code4;
                    this.outer.activity.values[3] = orderRemittanceResponse.rows2.get(0).value4;
                    this.outer.activity.labels[3] = orderRemittanceResponse.rows2.get(0).label4;
                    // Entry four (index 3) is the default selection, and its label is shown at
                    // once.
                    this.outer.activity.selectedLabel = orderRemittanceResponse.rows2.get(0).label4;
                    this.outer.activity.selectedValue = orderRemittanceResponse.rows2.get(0).value4;
                    this.outer.activity.selectedCode = orderRemittanceResponse.rows2.get(0).code4;
                    this.outer.activity.labelText.setText(this.outer.activity.selectedLabel);
                    this.outer.activity.codes[4] = orderRemittanceResponse.rows2.get(0).code5;
                    this.outer.activity.values[4] = orderRemittanceResponse.rows2.get(0).value5;
                    this.outer.activity.labels[4] = orderRemittanceResponse.rows2.get(0).label5;
                    this.outer.activity.codes[5] = orderRemittanceResponse.rows2.get(0).code6;
                    this.outer.activity.values[5] = orderRemittanceResponse.rows2.get(0).value6;
                    this.outer.activity.labels[5] = orderRemittanceResponse.rows2.get(0).label6;
                    // This matches the size chosen above: index 6 exists only when code7 is
                    // non-empty.
                    if (!orderRemittanceResponse.rows2.get(0).code7.equals("")) {
                        this.outer.activity.codes[6] = orderRemittanceResponse.rows2.get(0).code7;
                        this.outer.activity.values[6] = orderRemittanceResponse.rows2.get(0).value7;
                        this.outer.activity.labels[6] = orderRemittanceResponse.rows2.get(0).label7;
                    }
                }
            } else {
                // Any other code shows the server message. The arrays and selection are left
                // unchanged.
                Toast.makeText(DeliveryApplication.getAppContext(), orderRemittanceResponse.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.outer.activity.dismissProgress();
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        }
    }
}
