package com.lordefen.wk.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds the inflated progress row for LoadMoreAdapter, which recognises it by its type and skips
 * binding it.
 */
public class ProgressViewHolder extends RecyclerView.ViewHolder {
    private final String className = this.getClass().getCanonicalName();

    public ProgressViewHolder(View itemView) {
        super(itemView);
    }
}
