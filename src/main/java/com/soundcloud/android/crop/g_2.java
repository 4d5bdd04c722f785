package com.soundcloud.android.crop;

import android.graphics.Bitmap;

/** Updates the image view, then recycles the bitmap. */
class g_2 implements Runnable {
    final i b;
    final Bitmap a;

    g_2(i activity, Bitmap bitmap) {
        b = activity;
        a = bitmap;
    }

    @Override
    public void run() {
        // The view is updated before the bitmap is recycled; the recycled bitmap must not be drawn
        // again.
        b.m.c();
        a.recycle();
    }
}
