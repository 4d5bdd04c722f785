/*
 * Dialog button handler that forwards the click to IntroActivity.openLocationSettings and ignores
 * which dialog and button were passed.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class IntroGpsDialogListener implements DialogInterface.OnClickListener {
    final IntroActivity activity;

    IntroGpsDialogListener(IntroActivity introActivity) {
        this.activity = introActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.activity.openLocationSettings();
    }
}
