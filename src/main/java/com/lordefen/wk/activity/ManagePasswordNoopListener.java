/*
 * A dialog button handler that does nothing, so pressing its button only lets the dialog close as
 * it normally would.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class ManagePasswordNoopListener implements DialogInterface.OnClickListener {
    final ManagePasswordActivity outer;

    ManagePasswordNoopListener(ManagePasswordActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
