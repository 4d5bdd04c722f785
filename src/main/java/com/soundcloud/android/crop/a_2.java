package com.soundcloud.android.crop;

import android.graphics.Bitmap;

/** Recycler that frees each bitmap handed back to it. */
class a_2 implements ImageViewTouchBase.Recycler {
    final CropImageActivity a;

    a_2(CropImageActivity activity) {
        a = activity;
    }

    @Override
    public void recycle(Bitmap b) {
        // The bitmap must not be drawn after recycle; System.gc is only a hint.
        b.recycle();
        System.gc();
    }
}
