/*
 * Base RecyclerView adapter that can add one progress row after the data rows. Subclasses supply
 * the data count, their own holders and their own binding. While showProgress is set, getItemCount
 * reports one more row than the data, and that last position returns the reserved view type. That
 * type inflates item_next_progress into a ProgressViewHolder, which is never bound.
 * setShowProgress only flips the flag and does not notify the adapter.
 */
package com.lordefen.wk.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lordefen.fmcook_wk_test.R;

public abstract class LoadMoreAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String className = this.getClass().getCanonicalName();
    /**
     * Reserved type for the progress row, equal to Integer.MIN_VALUE + 1. Subclass view types must
     * not use this value, or their rows would be inflated as progress rows.
     */
    private final int progressViewType = -Integer.MAX_VALUE;
    private boolean showProgress = false;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == progressViewType) {
            return new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_next_progress, parent, false));
        }

        return createItemViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d(className, className + " onBindViewHolder position:" + position);
        try {
            // Progress rows have nothing to bind. An exception from a subclass's binding is logged
            // and leaves that row showing whatever it held before.
            if (holder != null && !(holder instanceof ProgressViewHolder)) {
                bindItemViewHolder(holder, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getItemCount() {
        int count = getDataCount();
        // For example, 10 data items with progress on gives 11 rows, and position 10 is the
        // progress row.
        return showProgress ? count + 1 : count;
    }

    public abstract int getDataCount();

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemViewType(int position) {
        // Only the final position is checked, and only while progress is shown, so every data
        // position goes to the default below.
        if (position == getItemCount() - 1 && showProgress) {
            return progressViewType;
        }
        // The default type is 0 for every position. A subclass that overrides this method must
        // still return the progress type for the last row, or that row will be bound as data.
        return super.getItemViewType(position);
    }

    public void setShowProgress(boolean flag) {
        showProgress = flag;
    }
}
