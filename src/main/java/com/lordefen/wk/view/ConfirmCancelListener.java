/*
 * Cancel handler for a JavaScript confirm dialog: cancelling the JsResult makes the page's
 * confirm() call return false when the dialog is dismissed without a button.
 */
package com.lordefen.wk.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmCancelListener implements DialogInterface.OnCancelListener {
    final WebViewController.WebAlertClient outer;
    final JsResult result;

    ConfirmCancelListener(WebViewController.WebAlertClient webAlertClient, JsResult result) {
        outer = webAlertClient;
        this.result = result;
    }

    @Override
    public void onCancel(
            DialogInterface dialog) {
        result.cancel();
        dialog.dismiss();
    }
}
