package com.lordefen.wk.activity;

import android.content.DialogInterface;

/**
 * Dialog click listener whose click does nothing, leaving any dismissal to the dialog itself.
 */
class CthNoopClickListener implements DialogInterface.OnClickListener {
    final CthActivity activity;

    CthNoopClickListener(CthActivity parent) {
        activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
