/*
 * Handles a map type choice in a dialog: it stores the chosen index on the fragment, saves it
 * under MAP_TYPE, refreshes the label, then closes the dialog.
 */
package com.lordefen.wk.fragment;

import android.content.DialogInterface;

class LeftInfoMapListener implements DialogInterface.OnClickListener {

    final LeftInfoFragment fragment;

    LeftInfoMapListener(LeftInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        fragment.mapTypeIndex = which;
        fragment.appConfig.putInt4("MAP_TYPE", fragment.mapTypeIndex);
        fragment.updateMapTypeText();
        dialog.dismiss();
    }

}
