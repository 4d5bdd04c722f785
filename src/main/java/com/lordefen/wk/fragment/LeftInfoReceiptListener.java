/*
 * Stores the chosen receipt size index on the fragment and under receipt_size, and refreshes its
 * label.
 */
package com.lordefen.wk.fragment;

import android.content.DialogInterface;

import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;

class LeftInfoReceiptListener implements DialogInterface.OnClickListener {

    final LeftInfoFragment fragment;

    LeftInfoReceiptListener(LeftInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        fragment.receiptSizeIndex = which;
        fragment.appConfig.putInt4("receipt_size", fragment.receiptSizeIndex);
        fragment.updateReceiptSizeText();
        // Posts a MenuItem(true) through MainThreadHolder before the dialog is dismissed.
        MainThreadHolder.getInstance().post(new MenuItem(true));

        dialog.dismiss();
    }

}
