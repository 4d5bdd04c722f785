/*
 * Confirmation listener for CthActivity: any press updates the order status to 3002, whichever
 * button index fired.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class CthConfirmListener implements DialogInterface.OnClickListener{
    private final CthActivity activity;
    CthConfirmListener(CthActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        activity.updateOrderStatus("3002");
    }
}
