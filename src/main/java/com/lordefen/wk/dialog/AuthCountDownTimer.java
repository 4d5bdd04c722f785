/*
 * Counts down the device-auth window for AuthDeviceDialog, writing the time left to its progress
 * text on each tick and calling stopCountDown when time runs out.
 */
package com.lordefen.wk.dialog;

import android.os.CountDownTimer;

import java.text.SimpleDateFormat;
import java.util.Date;

class AuthCountDownTimer extends CountDownTimer {
    final AuthDeviceDialog dialog;

    AuthCountDownTimer(final AuthDeviceDialog dialog, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Date date = new Date();
        date.setTime(millisUntilFinished);
        SimpleDateFormat transFormat;
        final long minute = 60 * 1000;
        // Whole minutes left choose the pattern: 125000 ms gives 2, so minutes and seconds show;
        // 45000 ms gives 0, so only seconds show.
        if (millisUntilFinished / minute > 0) {
            transFormat = new SimpleDateFormat("mm분 ss초");
        } else {
            transFormat = new SimpleDateFormat("ss초");
        }
        dialog.progressTimeText.setText(transFormat.format(date));
    }

    @Override
    public void onFinish() {
        this.dialog.stopCountDown();
    }
}
