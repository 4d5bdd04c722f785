/*
 * Opens the detail screen for the RiderInfo that ViewHolder.bind stored as the row's tag. It
 * reaches NoticeFragment2.openBoardDetail through the holder's adapter, and any exception is
 * caught and logged.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.data.RiderInfo;

class NoticeBoardClickListener implements View.OnClickListener {
    final NoticeFragment2.NoticeAdapter.ViewHolder holder;

    NoticeBoardClickListener(NoticeFragment2.NoticeAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            this.holder.adapter.fragment.openBoardDetail((RiderInfo) view.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
