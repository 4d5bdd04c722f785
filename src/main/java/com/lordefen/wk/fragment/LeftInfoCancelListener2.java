/*
 * Dialog button listener with an empty click callback, so pressing its button runs no code here.
 */
package com.lordefen.wk.fragment;

import android.content.DialogInterface;

class LeftInfoCancelListener2 implements DialogInterface.OnClickListener {

    final LeftInfoFragment fragment;

    LeftInfoCancelListener2(LeftInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
