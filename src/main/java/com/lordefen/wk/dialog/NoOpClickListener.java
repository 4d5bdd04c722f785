/*
 * Button handler that does nothing, so a dialog button using it simply closes the alert through
 * the framework's default dismissal.
 */
package com.lordefen.wk.dialog;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final PaymentErrorRunnable parent;
    NoOpClickListener(PaymentErrorRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no operation
    }
}
