/*
 * Dialog button listener for ManageAuthTelActivity that calls confirmUpdate on any press, without
 * checking the button index.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class ManageAuthTelDialogListener implements DialogInterface.OnClickListener{
    final ManageAuthTelActivity activity;
    ManageAuthTelDialogListener(ManageAuthTelActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        activity.confirmUpdate();
    }
}
