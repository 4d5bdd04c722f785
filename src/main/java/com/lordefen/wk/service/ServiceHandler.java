/*
 * Handler driven by PushAlarmManager.LocalHandler that uses the static PushAlarmManager.enabled
 * flag as a gate. Message 1 runs the push queue once while the flag is set, then reschedules.
 * Message 2 sets the flag and reschedules.
 */
package com.lordefen.wk.service;

import android.os.Handler;
import android.os.Message;

import com.lordefen.wk.util2.Logger2;

class ServiceHandler extends Handler {

    final PushAlarmManager.LocalHandler owner;

    ServiceHandler(PushAlarmManager.LocalHandler owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
            case 1:
                // The flag is cleared before the queue is processed, so a later message 1 skips
                // processing until message 2 or other code sets it again.
                if (PushAlarmManager.enabled) {
                    this.owner.scheduleResend();
                    PushAlarmManager.enabled = false;
                    PushAlarmManager.localTcp.processPushQueue();
                }

                // Reschedules whether or not the queue was processed, so message 1 keeps being
                // queued.
                this.owner.schedule(false);
                break;
            case 2:
                // Logs the loading and enabled flags before message 2 forces enabled to true.
                Logger2.debug(PushAlarmManager.tag, "/주문로딩 실행 여부:" + PushAlarmManager.loading + "/주문 핸들러 실행 여부:" + PushAlarmManager.enabled);

                PushAlarmManager.enabled = true;
                this.owner.schedule(false);
        }
    }
}
