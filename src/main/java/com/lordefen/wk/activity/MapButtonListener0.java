/*
 * Dialog item listener that stores the chosen index as selectedSuperIndex and saves it under
 * NEW_ORDER_TYPES. It then updates the shown name, sends the GPS status and closes the dialog.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class MapButtonListener0 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MapButtonListener0(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedSuperIndex = which;
        activity.prefs.putInt4("NEW_ORDER_TYPES", activity.selectedSuperIndex);
        activity.updateSuperName();
        MainActivity.sendGpsStatus();
        dialog.dismiss();
    }
}
