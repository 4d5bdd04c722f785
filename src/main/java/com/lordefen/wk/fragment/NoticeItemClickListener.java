/*
 * Click handler for notice rows: it casts the clicked view's tag to a RiderInfo and asks the
 * owning NoticeFragment, reached through the holder's adapter, to open its detail.
 */
package com.lordefen.wk.fragment;

import android.view.View;

class NoticeItemClickListener implements View.OnClickListener{
    final NoticeFragment.NoticeAdapter.ViewHolder holder;

    NoticeItemClickListener(NoticeFragment.NoticeAdapter.ViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        try {
            // A tag of another type fails the cast, and the catch only prints it.
            com.lordefen.wk.data.RiderInfo board = (com.lordefen.wk.data.RiderInfo) view.getTag();
            holder.adapter.fragment.openDetail(board);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
