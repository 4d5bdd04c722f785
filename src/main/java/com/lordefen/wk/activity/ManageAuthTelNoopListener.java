/*
 * Dialog click listener for ManageAuthTelActivity whose handler takes no action, whichever button
 * is pressed.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class ManageAuthTelNoopListener implements DialogInterface.OnClickListener{
    final ManageAuthTelActivity activity;
    ManageAuthTelNoopListener(ManageAuthTelActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // do nothing
    }
}
