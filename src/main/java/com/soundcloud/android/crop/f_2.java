package com.soundcloud.android.crop;

import android.graphics.Bitmap;

/** Hands the bitmap back to the activity. */
class f_2 implements Runnable {
    final i b;
    final Bitmap a;

    f_2(i activity, Bitmap bitmap) {
        b = activity;
        a = bitmap;
    }

    @Override
    public void run() {
        // Keeps the bitmap reachable until this is run.
        i.access$2300(b, a);
    }
}
