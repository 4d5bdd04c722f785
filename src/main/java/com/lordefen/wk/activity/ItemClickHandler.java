/*
 * Timer task that sends message 0 to gpsHandler only when the current millisecond field is under
 * 100. For example, .042 sends and .500 does not.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.util2.DateUtil;

import java.util.TimerTask;

class ItemClickHandler extends TimerTask {
    final MainActivity activity;

    ItemClickHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(Integer.parseInt(DateUtil.formatCurrentTime("SSS"))<100) {
            activity.gpsHandler.sendEmptyMessage(0);
        }
    }
}
