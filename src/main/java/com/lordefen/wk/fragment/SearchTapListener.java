/*
 * Touch listener that uses the fragment's lastTime as the time of the last tap and pageIndex as a
 * tap counter. Each touch-down within 200 ms of the previous one adds one, and a slower one resets
 * the counter.
 */
package com.lordefen.wk.fragment;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.lordefen.wk.activity.AutoLockActivity;
import com.lordefen.wk.util2.Logger2;

// Opens the auto-lock screen after more than three quick taps
class SearchTapListener implements View.OnTouchListener {
    final OrderListFragment4 fragment;

    SearchTapListener(OrderListFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            try {
                long time = System.currentTimeMillis() - fragment.lastTime;
                // Example: touch-downs at 0, 150, 300, 450 and 600 ms give counts of 0 (assuming
                // the previous tap was long before), 1, 2, 3 and 4. At 4, which is above 3, the
                // screen opens and pageIndex returns to 0.
                if (time <= 200) {
                    fragment.lastTime = System.currentTimeMillis();
                    fragment.pageIndex += 1;
                    Logger2.error("onTouch:", fragment.pageIndex + "");
                    if (fragment.pageIndex > 3) {
                        fragment.pageIndex = 0;
                        Intent intent = new Intent(fragment.getActivity(), AutoLockActivity.class);
                        fragment.startActivity(intent);
                    }
                } else {
                    fragment.lastTime = System.currentTimeMillis();
                    fragment.pageIndex = 0;
                }
            } catch (Exception e) {
                // Any exception resets the counter to zero.
                fragment.pageIndex = 0;
            }
        }
        // Returning false leaves the event unconsumed, so the view's normal handling still runs.
        return false;
    }
}
