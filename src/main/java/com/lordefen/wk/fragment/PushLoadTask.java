/*
 * Runnable that clears NotificationFragment's refreshing state, reads one page of stored push
 * messages from NotificationDbManager and hands them to showNotifications, either replacing or
 * appending.
 */
package com.lordefen.wk.fragment;

import com.lordefen.wk.db.NotificationDbManager;
import com.lordefen.wk.push.PushMessage;

import java.util.List;

class PushLoadTask implements  Runnable{
    final NotificationFragment fragment;
    final int pageIndex;
    final int pageSize;
    final boolean clearExisting;

    PushLoadTask(NotificationFragment fragment, int pageIndex, int pageSize, boolean clearExisting) {
        this.fragment = fragment;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.clearExisting = clearExisting;
    }

    @Override
    public void run() {
        // The spinner is cleared before the query, so it is off even if the read below throws.
        fragment.setRefreshing(false);
        NotificationDbManager mNotificationDbManager = NotificationDbManager.getInstance(com.lordefen.wk.base.DeliveryApplication.getAppContext());
        // The double cast through raw List is unchecked, so an element that is not a PushMessage
        // fails only when it is read.
        List<PushMessage> PushList = (List<PushMessage>) (List) mNotificationDbManager.getNotificationPage(pageIndex,pageSize, "");
        fragment.showNotifications(PushList, clearExisting);
    }
}
