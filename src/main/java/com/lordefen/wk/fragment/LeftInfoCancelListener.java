/*
 * Dialog button listener whose click callback is empty, so pressing that button runs no code here.
 */
package com.lordefen.wk.fragment;

import android.content.DialogInterface;

class LeftInfoCancelListener implements DialogInterface.OnClickListener {

    final LeftInfoFragment fragment;

    LeftInfoCancelListener(LeftInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
