/*
 * Dialog button handler that starts AuthTelDialog with request code 1, so the result returns to
 * LoginActivity's onActivityResult; the dialog and the button pressed are not examined.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.dialog.AuthTelDialog;

class LoginAuthDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginAuthDialogClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(android.content.DialogInterface dialog, int whichButton) {
        android.content.Intent i = new android.content.Intent(DeliveryApplication.getAppContext(), AuthTelDialog.class);
        activity.startActivityForResult(i, 1);
    }
}
