/*
 * Counts rapid taps on a view of the order list and opens the auto-lock screen when enough of them
 * arrive in a row. The tap count and the time of the last tap live in the fragment's lastPosition
 * and lastTime fields, so the run survives across separate touch events. Only ACTION_DOWN events
 * count.
 */
package com.lordefen.wk.fragment;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.lordefen.wk.activity.AutoLockActivity;
import com.lordefen.wk.util2.Logger2;

class FragmentTouchListener implements View.OnTouchListener {

    final OrderListFragment2 fragment;

    FragmentTouchListener(OrderListFragment2 fragment) {
        this.fragment = fragment;
    }

    // More than three quick successive taps open the auto-lock screen.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                long tpTime = System.currentTimeMillis() - fragment.lastTime;
                // A tap within 200 ms of the previous one extends the run. For taps at 0, 150,
                // 300, 450 and 600 ms the count goes 0, 1, 2, 3, 4, and the fifth tap opens the
                // screen.
                if (tpTime <= 200L) {
                    fragment.lastTime = System.currentTimeMillis();
                    fragment.lastPosition = fragment.lastPosition + 1;
                    Logger2.error("onTouch:", "" + fragment.lastPosition);
                    if (fragment.lastPosition > 3) {
                        fragment.lastPosition = 0;
                        Intent i = new Intent(fragment.getActivity(), AutoLockActivity.class);
                        fragment.startActivity(i);
                    }
                } else {
                    // A slow tap restarts the run at zero and becomes the reference time for the
                    // next tap.
                    fragment.lastTime = System.currentTimeMillis();
                    fragment.lastPosition = 0;
                }
            } catch (Exception e) {
                // Any exception while counting or starting the screen only clears the run.
                fragment.lastPosition = 0;
            }
        }
        // Returning false leaves the touch unconsumed, so the view's own click and scroll handling
        // still runs.
        return false;
    }

}
