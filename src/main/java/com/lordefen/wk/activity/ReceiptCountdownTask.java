/*
 * Timer task that drives the receipt screen's countdown, either updating the screen through the
 * handler or closing it.
 */
package com.lordefen.wk.activity;

import java.util.TimerTask;

class ReceiptCountdownTask extends TimerTask {
    final ReceiptActivity activity;

    ReceiptCountdownTask(ReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The value is decremented before the test. Starting from remainingTime 1, the next tick
        // reaches 0 and messages the handler; the tick after reaches -1 and finishes the activity.
        // finish is called from the timer thread, and any exception it throws is printed.
        activity.remainingTime--;

        if (activity.remainingTime < 0) {
            try {
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            activity.handler.sendEmptyMessage(0);
        }
    }
}
