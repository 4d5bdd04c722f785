/*
 * Dialog button handler that calls ManagePinActivity.verifyAuthCode on each click, without
 * checking which dialog or button fired it.
 */
package com.lordefen.wk.activity;

class ManagePinDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final ManagePinActivity activity;

    ManagePinDialogClickListener(ManagePinActivity activity) {
        this.activity = activity;
    }

    public void onClick(android.content.DialogInterface dialog, int whichButton) {
        activity.verifyAuthCode();
    }
}
