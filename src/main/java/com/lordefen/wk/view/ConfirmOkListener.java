/*
 * OK-button handler for a JavaScript confirm dialog: confirming the JsResult makes the page's
 * confirm() call return true, then the dialog is dismissed.
 */
package com.lordefen.wk.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmOkListener implements DialogInterface.OnClickListener {
    final WebViewController.WebAlertClient outer;
    final JsResult result;

    ConfirmOkListener(WebViewController.WebAlertClient webAlertClient, JsResult result) {
        outer = webAlertClient;
        this.result = result;
    }

    @Override
    public void onClick(
            DialogInterface dialog,
            int whichButton) {
        result.confirm();
        dialog.dismiss();
    }
}
