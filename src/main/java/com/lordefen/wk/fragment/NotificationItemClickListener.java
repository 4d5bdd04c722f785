/*
 * Opens a tapped notification row: the PushMessage stored as the row's tag by ViewHolder.bind is
 * read back and passed to the fragment's openNotification, and any failure, such as a null tag, is
 * only printed.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.PushMessage;

class NotificationItemClickListener implements View.OnClickListener {
    final NotificationFragment2.NotificationAdapter.ViewHolder holder;

    /**
     * Instantiates a new Notification item click listener.
     *
     * @param viewHolder the view holder
     */
    NotificationItemClickListener(NotificationFragment2.NotificationAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        try {
            PushMessage board = (PushMessage) view.getTag();
            holder.getFragment().openNotification(board);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
