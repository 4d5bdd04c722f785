package com.lordefen.wk.activity;

import android.content.DialogInterface;

class RemittanceOptionClickListener implements DialogInterface.OnClickListener {
    final OrderRemittancePayActivity activity;

    RemittanceOptionClickListener(final OrderRemittancePayActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes items, names and codes together, so the three arrays must keep the same
        // length and order.
        activity.ownerName = String.valueOf(activity.remittanceItems[which]);
        activity.accountNumber = activity.remittanceNames[which];
        activity.bankCode = activity.remittanceCodes[which];
        activity.remittanceNameText.setText(activity.ownerName);
    }
}
