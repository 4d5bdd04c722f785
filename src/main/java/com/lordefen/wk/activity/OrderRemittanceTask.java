/*
 * Fills OrderRemittancePayActivity with remittance choices from the server response on the UI
 * thread. After parsing, it dismisses the progress indicator and binds the first rows1 entry as
 * the user. It then unpacks the first rows2 entry into three parallel arrays: remittanceCodes,
 * remittanceNames and remittanceItems. These arrays are replaced whenever rows2 is non-empty. A
 * code other than "1" shows the server message, and a parse or indexing failure shows the generic
 * error text.
 */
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
            // Dismissed before the code check, so the indicator closes on every path that parses.
            // The catch repeats the call for parse failures, because this method has no finally.
            this.outer.activity.dismissProgress();
            if ("1".equals(orderRemittanceResponse.code)) {
                this.outer.activity.bindUser(orderRemittanceResponse.rows1.get(0));
                // An empty rows2 leaves the arrays as they were after the user is bound.
                if (orderRemittanceResponse.rows2.size() > 0) {
                    // value18 sets the array size. With limit 7, an empty value18 gives 6 slots
                    // (indices 0 to 5), and a non-empty one gives 7, adding index 6. A null
                    // value18 throws and ends in the generic error toast.
                    if (orderRemittanceResponse.rows2.get(0).value18.equals("")) {
                        this.outer.activity.remittanceItems = new CharSequence[(this.outer.activity.limit - 1)];
                        this.outer.activity.remittanceNames = new String[(this.outer.activity.limit - 1)];
                        this.outer.activity.remittanceCodes = new String[(this.outer.activity.limit - 1)];
                    } else {
                        this.outer.activity.remittanceItems = new CharSequence[this.outer.activity.limit];
                        this.outer.activity.remittanceNames = new String[this.outer.activity.limit];
                        this.outer.activity.remittanceCodes = new String[this.outer.activity.limit];
                    }
                    // Fields come in triples: value(3k), value(3k+1) and value(3k+2) fill the
                    // code, name and item at index k. So value0 to value2 go to slot 0, and
                    // value15 to value17 go to slot 5.
                    this.outer.activity.remittanceCodes[0] = orderRemittanceResponse.rows2.get(0).value0;
                    this.outer.activity.remittanceNames[0] = orderRemittanceResponse.rows2.get(0).value1;
                    this.outer.activity.remittanceItems[0] = orderRemittanceResponse.rows2.get(0).value2;
                    this.outer.activity.remittanceCodes[1] = orderRemittanceResponse.rows2.get(0).value3;
                    this.outer.activity.remittanceNames[1] = orderRemittanceResponse.rows2.get(0).value4;
                    this.outer.activity.remittanceItems[1] = orderRemittanceResponse.rows2.get(0).value5;
                    this.outer.activity.remittanceCodes[2] = orderRemittanceResponse.rows2.get(0).value6;
                    this.outer.activity.remittanceNames[2] = orderRemittanceResponse.rows2.get(0).value7;
                    this.outer.activity.remittanceItems[2] = orderRemittanceResponse.rows2.get(0).value8;
                    this.outer.activity.remittanceCodes[3] = orderRemittanceResponse.rows2.get(0).value9;
                    this.outer.activity.remittanceNames[3] = orderRemittanceResponse.rows2.get(0).value10;
                    this.outer.activity.remittanceItems[3] = orderRemittanceResponse.rows2.get(0).value11;
                    // The fourth triple also supplies the account details: value9 becomes
                    // bankCode, value10 accountNumber and value11 ownerName, which is also shown
                    // in remittanceNameText.
                    this.outer.activity.ownerName = orderRemittanceResponse.rows2.get(0).value11;
                    this.outer.activity.accountNumber = orderRemittanceResponse.rows2.get(0).value10;
                    this.outer.activity.bankCode = orderRemittanceResponse.rows2.get(0).value9;
                    this.outer.activity.remittanceNameText.setText(this.outer.activity.ownerName);
                    this.outer.activity.remittanceCodes[4] = orderRemittanceResponse.rows2.get(0).value12;
                    this.outer.activity.remittanceNames[4] = orderRemittanceResponse.rows2.get(0).value13;
                    this.outer.activity.remittanceItems[4] = orderRemittanceResponse.rows2.get(0).value14;
                    this.outer.activity.remittanceCodes[5] = orderRemittanceResponse.rows2.get(0).value15;
                    this.outer.activity.remittanceNames[5] = orderRemittanceResponse.rows2.get(0).value16;
                    this.outer.activity.remittanceItems[5] = orderRemittanceResponse.rows2.get(0).value17;
                    // Slot 6 is written only in the non-empty case, which matches the larger array
                    // chosen above.
                    if (!orderRemittanceResponse.rows2.get(0).value18.equals("")) {
                        this.outer.activity.remittanceCodes[6] = orderRemittanceResponse.rows2.get(0).value18;
                        this.outer.activity.remittanceNames[6] = orderRemittanceResponse.rows2.get(0).value19;
                        this.outer.activity.remittanceItems[6] = orderRemittanceResponse.rows2.get(0).value20;
                    }
                }
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), orderRemittanceResponse.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.outer.activity.dismissProgress();
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        }
    }
}
