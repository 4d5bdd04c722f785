/*
 * Drives the auth countdown shown in the dialog's progressTimeText and calls stopCountDown when
 * time runs out.
 */
package com.lordefen.wk.dialog;

import android.os.CountDownTimer;

import java.text.SimpleDateFormat;
import java.util.Date;

class AuthTelCountDownTimer extends CountDownTimer {
    final AuthTelDialog dialog;

    AuthTelCountDownTimer(AuthTelDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    public void onTick(long millisUntilFinished) {
        Date date = new Date();
        date.setTime(millisUntilFinished);
        SimpleDateFormat transFormat;
        // The remaining milliseconds are formatted as a time value. 95000 gives 95000/60000 = 1,
        // so "mm분 ss초" prints 01분 35초; 45000 gives 0, so only 45초 is shown.
        if(millisUntilFinished/60000 > 0) {
            transFormat = new SimpleDateFormat("mm분 ss초");
        } else {
            transFormat = new SimpleDateFormat("ss초");
        }
        dialog.progressTimeText.setText(transFormat.format(date));
    }

    public void onFinish() {
        dialog.stopCountDown();
    }
}
