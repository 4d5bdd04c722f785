/*
 * Single-choice handler for the delivery time list. The tapped index is kept on the activity,
 * saved under DELIVERY_TIME and shown in the label, then the dialog closes.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class DeliveryTimeDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    DeliveryTimeDialogListener(final SettingActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deliveryTimeIndex = which;
        activity.prefs.putInt4("DELIVERY_TIME", activity.deliveryTimeIndex);
        activity.updateDeliveryTimeText();
        dialog.dismiss();
    }
}
