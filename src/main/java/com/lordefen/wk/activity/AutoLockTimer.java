/*
 * Counts down on the auto-lock screen, showing the whole seconds left in messageContent and
 * closing the activity when time runs out.
 */
package com.lordefen.wk.activity;

import android.os.CountDownTimer;

class AutoLockTimer extends CountDownTimer {
    final AutoLockActivity activity;

    AutoLockTimer(AutoLockActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 4999 ms shows as 4.
        int count = (int) (millisUntilFinished / 1000);
        activity.messageContent.setText(count + "초");
    }

    @Override
    public void onFinish() {
        // Zero is set here explicitly because the last onTick can report a value above zero.
        activity.messageContent.setText("0" + "초");
        activity.finish();
    }
}
