package com.lordefen.wk.activity;

import android.content.DialogInterface;

class RemittanceOptionClickListener implements DialogInterface.OnClickListener {
    final OrderRemittancePayActivity activity;

    RemittanceOptionClickListener(final OrderRemittancePayActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes amounts, names and codes together, so the three arrays must keep the same
        // length and order.
        activity.selectedAmount = String.valueOf(activity.amounts[which]);
        activity.selectedName = activity.names[which];
        activity.selectedCode = activity.codes[which];
        activity.amountText.setText(activity.selectedAmount);
    }
}
