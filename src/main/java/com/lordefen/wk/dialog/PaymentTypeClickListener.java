/*
 * Starts payment through the method matched to the code of the chosen list entry in the dialog's
 * vanCodes.
 */
package com.lordefen.wk.dialog;

import android.content.DialogInterface;

class PaymentTypeClickListener implements DialogInterface.OnClickListener {
    final OrderCompleteDialog dialog;

    PaymentTypeClickListener(OrderCompleteDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        // which indexes vanCodes directly, so the array must follow the list order. Codes "0001"
        // to "0004" each start a payment and dismiss the list; any other code leaves the list
        // open.
        if(dialog.vanCodes[which].equals("0001")) {
            dialog.payKicc();
            dialogInterface.dismiss();
        } else if(dialog.vanCodes[which].equals("0002")) {
            dialog.payKsnet();
            dialogInterface.dismiss();
        } else if(dialog.vanCodes[which].equals("0003")) {
            dialog.payKisMobile();
            dialogInterface.dismiss();
        } else if(dialog.vanCodes[which].equals("0004")) {
            dialog.payNiceVan();
            dialogInterface.dismiss();
        }
    }
}
