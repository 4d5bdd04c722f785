/*
 * Handles a choice in the picker built by AddOrderResponseRunnable. The clicked index reads the
 * matching entry of AddPaymentDialog.vanCodes, which starts the corresponding payment method and
 * dismisses the picker.
 */
package com.lordefen.wk.dialog;

import android.content.DialogInterface;

class VanSelectionClickListener implements DialogInterface.OnClickListener {
    final AddOrderResponseRunnable parent;

    VanSelectionClickListener(AddOrderResponseRunnable parent){
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A code other than the four below matches no branch. The picker then stays open, and
        // because it is not cancelable, only another item can be chosen.
        if(parent.parent.dialog.vanCodes[which].equals("0001")) {
            parent.parent.dialog.payWithKicc();
            dialog.dismiss();
        }else if(parent.parent.dialog.vanCodes[which].equals("0002")) {
            parent.parent.dialog.payWithBlueCheck();
            dialog.dismiss();
        }else if(parent.parent.dialog.vanCodes[which].equals("0003")) {
            parent.parent.dialog.payWithKismobile();
            dialog.dismiss();
        }else if(parent.parent.dialog.vanCodes[which].equals("0004")){
            parent.parent.dialog.payWithNiceVan();
            dialog.dismiss();
        }
    }
}
