/*
 * Saves the chosen popup size index under new_popup_size, copies it to the fragment, and refreshes
 * the label.
 */
package com.lordefen.wk.fragment;

import android.content.DialogInterface;

class LeftInfoQualityListener implements DialogInterface.OnClickListener {

    final LeftInfoFragment fragment;

    LeftInfoQualityListener(LeftInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        // which is the tapped item's position in the dialog's list.
        fragment.newPopupSizeIndex = which;
        fragment.appConfig.putInt4("new_popup_size", fragment.newPopupSizeIndex);
        fragment.updateNewPopupSizeText();
        dialog.dismiss();
    }

}
