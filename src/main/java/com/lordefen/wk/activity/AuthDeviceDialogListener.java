/*
 * Dialog button handler that opens the AuthDeviceDialog screen for a result with request code 2,
 * which LoginActivity.onActivityResult matches as its second request and, on RESULT_OK, continues
 * login.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.dialog.AuthDeviceDialog;

class AuthDeviceDialogListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    AuthDeviceDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        Intent intent = new Intent(DeliveryApplication.getAppContext(), AuthDeviceDialog.class);
        activity.startActivityForResult(intent, 2);
    }
}
