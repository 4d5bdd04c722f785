/*
 * Reads one page of push messages from the fragment's Realm and passes it to
 * NotificationFragment2.displayNotifications. An offset of 0 starts from the newest message, and
 * any other offset reads only messages whose MSG_NO is below it, newest first, so paging moves
 * down the message numbers. At most 20 messages are passed on, with a flag telling the fragment
 * whether more may follow.
 */
package com.lordefen.wk.fragment;

import com.lordefen.wk.database.PushMessage;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.Logger2;

import java.util.List;

import io.realm.RealmResults;
import io.realm.Sort;

class LoadNotificationsRunnable implements Runnable {
    final long offset;
    final boolean isClear;
    final NotificationFragment2 owner;

    /**
     * Instantiates a new Load notifications runnable.
     *
     * @param NotificationFragment2 the notification fragment 2
     * @param offset               the offset
     * @param isClear              the is clear
     */
    LoadNotificationsRunnable(NotificationFragment2 NotificationFragment2, long offset, boolean isClear) {
        this.owner = NotificationFragment2;
        this.offset = offset;
        this.isClear = isClear;
    }

    @Override
    public void run() {
        owner.setLoading(false);

        try {
            final List<PushMessage> notifications;
            // Offset 0 means a fresh load from the top; for example, after a page ending at MSG_NO
            // 81 the next load passes 81 and gets 80 and below.
            if (offset == 0) {
                RealmResults<PushMessage> realMsgs = owner.realm.where(PushMessage.class).findAll();
                realMsgs = realMsgs.sort("MSG_NO", Sort.DESCENDING);
                notifications = realMsgs;
            } else {
                RealmResults<PushMessage> realMsgs = owner.realm.where(PushMessage.class).lessThan("MSG_NO", offset).findAll();
                realMsgs = realMsgs.sort("MSG_NO", Sort.DESCENDING);
                notifications = realMsgs;
            }

            boolean isProgress = true;
            // On an empty result displayNotifications is not called, so the adapter is left as it
            // was even when isClear is set.
            if (CommonUtil.isEmpty2(notifications)) {
                isProgress = false;
            } else if (notifications.size() <= 20) {
                isProgress = false;
                owner.displayNotifications(notifications.subList(0, notifications.size()), isClear, isProgress);
            } else {
                owner.displayNotifications(notifications.subList(0, 20), isClear, isProgress);
            }
        } catch (Exception e) {
            owner.adapter.setShowProgress(false);
            Logger2.errorWithThrowable(owner.tag, e);
        }
    }
}
