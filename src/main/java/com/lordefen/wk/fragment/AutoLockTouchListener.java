/*
 * Opens AutoLockActivity after a quick chain of touch-downs, keeping the last tap time and the
 * count in MainListFragment's lastUpdateTime and pendingCount.
 */
package com.lordefen.wk.fragment;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.lordefen.wk.activity.AutoLockActivity;
import com.lordefen.wk.util2.Logger2;

class AutoLockTouchListener implements View.OnTouchListener {
    final MainListFragment outer;

    AutoLockTouchListener(MainListFragment outer) {
        this.outer = outer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                // more than three quick taps within 200 ms of each other open the lock screen
                if(System.currentTimeMillis() - outer.lastUpdateTime <= 200) {
                    outer.lastUpdateTime = System.currentTimeMillis();
                    outer.pendingCount += 1;
                    Logger2.error("onTouch:", outer.pendingCount + "");
                    // Taps at 0, 150, 300, 450 and 600 ms give counts 0, 1, 2, 3 and 4, so the
                    // fifth touch-down in the chain launches the screen and resets the count.
                    if(outer.pendingCount > 3) {
                        outer.pendingCount = 0;
                        Intent intent = new Intent(outer.getActivity(), AutoLockActivity.class);
                        outer.startActivity(intent);
                    }
                } else {
                    // A gap of more than 200 ms starts a new chain, with this tap as its first.
                    outer.lastUpdateTime = System.currentTimeMillis();
                    outer.pendingCount = 0;
                }
            } catch (Exception e) {
                outer.pendingCount = 0;
            }
        }
        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }
}
