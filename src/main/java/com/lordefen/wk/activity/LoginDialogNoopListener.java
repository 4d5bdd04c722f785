/*
 * Dialog click handler that ignores the click, leaving the dialog's own button behaviour as the
 * only effect.
 */
package com.lordefen.wk.activity;

class LoginDialogNoopListener implements android.content.DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginDialogNoopListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(android.content.DialogInterface dialog, int whichButton) {
    }
}
