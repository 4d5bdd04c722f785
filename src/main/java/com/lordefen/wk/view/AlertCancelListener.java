/*
 * Cancel handler for a JavaScript alert dialog: confirming the pending JsResult lets the page's
 * blocked alert() call return when the dialog is dismissed by back or outside touch.
 */
package com.lordefen.wk.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AlertCancelListener implements DialogInterface.OnCancelListener {
    final WebViewController.WebAlertClient outer;
    final JsResult result;

    AlertCancelListener(WebViewController.WebAlertClient webAlertClient, JsResult result) {
        outer = webAlertClient;
        this.result = result;
    }

    @Override
    public void onCancel(
            DialogInterface dialog) {
        result.confirm();
        dialog.dismiss();
    }
}
