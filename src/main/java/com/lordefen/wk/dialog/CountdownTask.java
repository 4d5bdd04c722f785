/*
 * Timer tick for NewOrderBigDialog. Each run subtracts one from countdownSeconds and sends message
 * 0 to the dialog's handler, which refreshes the text. Once the count drops below zero it finishes
 * the dialog instead. For example, from 1 the tick gives 0 and still refreshes; the next tick
 * gives -1 and finishes.
 */
package com.lordefen.wk.dialog;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    private final NewOrderBigDialog dialog;
    CountdownTask(NewOrderBigDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.countdownSeconds -= 1;
        if(dialog.countdownSeconds < 0){
            try {
                dialog.finish();
            }catch(Exception e){
                e.printStackTrace();
            }
        }else {
            dialog.handler.sendEmptyMessage(0);
        }
    }
}
