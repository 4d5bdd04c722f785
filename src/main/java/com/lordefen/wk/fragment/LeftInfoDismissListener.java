/*
 * Handles a dialog button click with no action, so pressing it only has whatever effect the dialog
 * itself applies.
 */
package com.lordefen.wk.fragment;

import android.content.DialogInterface;

class LeftInfoDismissListener implements DialogInterface.OnClickListener {
    final LeftInfoFragment fragment;

    LeftInfoDismissListener(LeftInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
