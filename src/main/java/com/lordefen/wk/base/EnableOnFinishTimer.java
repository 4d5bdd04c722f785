/*
 * CountDownTimer whose only effect is in onFinish: once millisInFuture has elapsed it calls
 * setEnabled(true) on the view it was given; each tick is ignored.
 */
package com.lordefen.wk.base;

import android.os.CountDownTimer;
import android.view.View;

// Re-enables the given view once the countdown has run out.
class EnableOnFinishTimer extends CountDownTimer {

    final BaseActivity owner;
    final View view;

    EnableOnFinishTimer(BaseActivity owner, long millisInFuture, long countDownInterval, View view) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
    }

}
