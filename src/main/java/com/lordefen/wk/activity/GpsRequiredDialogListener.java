/*
 * Dialog button handler for the case where location service is off. It shows a toast saying GPS
 * must be set for the app to run, then ends the intro through finishIntro.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;
import android.widget.Toast;

class GpsRequiredDialogListener implements DialogInterface.OnClickListener {
    final IntroActivity activity;

    GpsRequiredDialogListener(IntroActivity introActivity) {
        this.activity = introActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        Toast.makeText(this.activity, "GPS(위치서비스)를 설정해야 실행가능합니다.", Toast.LENGTH_SHORT).show();
        this.activity.finishIntro();
    }
}
