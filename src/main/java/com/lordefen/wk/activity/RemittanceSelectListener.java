/*
 * Handles a pick from the remittance list by copying the chosen index's entries into bankCode,
 * accountNo and bankName. It then shows bankCode in remittanceNameView.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class RemittanceSelectListener implements DialogInterface.OnClickListener{
    private final RemittancePayActivity activity;
    RemittanceSelectListener(RemittancePayActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // All three arrays are read at the same index, so they must hold matching entries in the
        // same order.
        activity.bankCode = String.valueOf(activity.remittanceItems[which]);
        activity.accountNo = activity.remittanceCodes[which];
        activity.bankName=activity.remittanceNames[which];
        activity.remittanceNameView.setText(activity.bankCode);
    }
}
