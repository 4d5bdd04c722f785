/*
 * Single-choice handler for order text size. It stores the tapped index, saves it as
 * ORDER_TEXT_SIZE and refreshes the label. It then posts a MenuItem(false) through
 * MainThreadHolder and closes the dialog.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;

class TextSizeDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    TextSizeDialogListener(final SettingActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.orderTextSizeIndex = which;
        activity.prefs.putInt4("ORDER_TEXT_SIZE", activity.orderTextSizeIndex);
        activity.updateOrderTextSizeText();
        MainThreadHolder.getInstance().post(new MenuItem(false));
        dialog.dismiss();
    }
}
