/*
 * Touch listener that uses the fragment's lastRefreshTime and loadCount fields as the time of the
 * last tap and a tap counter. Each touch-down within 200 ms of the previous one adds one to the
 * counter, and a slower touch-down resets it to zero.
 */
package com.lordefen.wk.fragment;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.lordefen.wk.activity.AutoLockActivity;
import com.lordefen.wk.util2.Logger2;

// Opens the auto-lock screen after more than three quick taps
class HistoryTapListener implements View.OnTouchListener {
    final OrderListFragment3 fragment;

    HistoryTapListener(OrderListFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            try {
                long time = System.currentTimeMillis() - fragment.lastRefreshTime;
                // Example: with touch-downs at 0, 150, 300, 450 and 600 ms, the first resets the
                // count to 0 (assuming the previous tap was long before). The next ones raise it
                // to 1, 2, 3 and then 4, which is above 3 and opens the screen. That makes five
                // quick touch-downs in all.
                if (time <= 200) {
                    fragment.lastRefreshTime = System.currentTimeMillis();
                    fragment.loadCount += 1;
                    Logger2.error("onTouch:", fragment.loadCount + "");
                    if (fragment.loadCount > 3) {
                        fragment.loadCount = 0;
                        Intent intent = new Intent(fragment.getActivity(), AutoLockActivity.class);
                        fragment.startActivity(intent);
                    }
                } else {
                    fragment.lastRefreshTime = System.currentTimeMillis();
                    fragment.loadCount = 0;
                }
            } catch (Exception e) {
                // Any exception, for example from starting the activity, resets the counter so
                // counting starts again.
                fragment.loadCount = 0;
            }
        }
        // Returning false leaves the event unconsumed, so the view's normal touch and click
        // handling still runs.
        return false;
    }
}
