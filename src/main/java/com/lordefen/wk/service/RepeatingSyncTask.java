/*
 * Sends a status request whenever WorkStatusController.sendable is set, then reposts itself on
 * WorkStatusController.handler every 600000 ms (10 minutes) until idle becomes true.
 */
package com.lordefen.wk.service;

import com.lordefen.wk.util2.Logger2;

final class RepeatingSyncTask implements Runnable {
    @Override
    public void run() {
        try {
            if(WorkStatusController.sendable) {
                WorkStatusController.sendStatusRequest();
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(WorkStatusController.TAG, e);
        }
        //--- 10분 간격으로 동기화
        if(!WorkStatusController.idle) {
            WorkStatusController.handler.postDelayed(this, 10 * 60000);
        }
    }
}
