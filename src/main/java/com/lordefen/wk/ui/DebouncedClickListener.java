/*
 * Click listener that drops clicks arriving within 600 ms of the last accepted one and forwards
 * the rest to onDebouncedClick.
 */
package com.lordefen.wk.ui;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime = 0;

    public abstract void onDebouncedClick(View v);

    @Override
    public final void onClick(View v) {
        // 중복 클릭 0.6초
        if ((SystemClock.elapsedRealtime() - lastClickTime) < 600)
            return;

        // Only accepted clicks reset the timer. Taps at 0, 0.5 and 1.0 s let the first and the
        // last through.
        lastClickTime = SystemClock.elapsedRealtime();

        onDebouncedClick(v);
    }
}
