/*
 * Close-button handler for a JavaScript confirm dialog: cancelling the JsResult makes the page's
 * confirm() call return false, then the dialog is dismissed.
 */
package com.lordefen.wk.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmNegativeListener implements DialogInterface.OnClickListener {
    final WebViewController.WebAlertClient outer;
    final JsResult result;

    ConfirmNegativeListener(WebViewController.WebAlertClient webAlertClient, JsResult result) {
        outer = webAlertClient;
        this.result = result;
    }

    @Override
    public void onClick(
            DialogInterface dialog,
            int whichButton) {
        result.cancel();
        dialog.dismiss();
    }
}
