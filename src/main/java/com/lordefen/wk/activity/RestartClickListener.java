/*
 * Dialog button listener that restarts the application through MainActivity.restartApplication.
 * Any exception is printed instead of escaping the click handler.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class RestartClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RestartClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        try {
            MainActivity.restartApplication(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
