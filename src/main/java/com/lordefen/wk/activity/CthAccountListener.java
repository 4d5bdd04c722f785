/*
 * Dialog item listener for CthActivity that dials a number from the current orderInfo: item 0
 * dials value42, and any other index dials value43.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class CthAccountListener implements DialogInterface.OnClickListener{
    final CthActivity activity;
    CthAccountListener(CthActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.dialPhone(activity.orderInfo.value42);
        } else {
            activity.dialPhone(activity.orderInfo.value43);
        }
    }

}
