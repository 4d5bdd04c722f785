/*
 * A dialog button handler that starts the password update request on the owning activity when
 * pressed.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class ManagePasswordOkListener implements DialogInterface.OnClickListener {
    final ManagePasswordActivity outer;

    ManagePasswordOkListener(ManagePasswordActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        outer.requestPasswordUpdate();
    }
}
