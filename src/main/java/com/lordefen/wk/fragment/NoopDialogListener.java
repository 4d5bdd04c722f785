/*
 * Dialog click handler whose body is empty, so a click runs no code of its own.
 */
package com.lordefen.wk.fragment;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener {

    final LeftInfoFragment fragment;

    NoopDialogListener(LeftInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {

    }
}
