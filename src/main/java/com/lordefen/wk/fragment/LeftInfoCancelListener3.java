/*
 * Dialog button listener with an empty click callback; pressing its button runs no code of its
 * own.
 */
package com.lordefen.wk.fragment;

import android.content.DialogInterface;

class LeftInfoCancelListener3 implements DialogInterface.OnClickListener {

    final LeftInfoFragment fragment;

    LeftInfoCancelListener3(LeftInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
