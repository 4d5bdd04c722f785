/*
 * Converts OverlayImage arrays into ARGB_8888 bitmaps for the native side, which owns the handle
 * created by nativeCreate and released by nativeDestroy in finalize.
 */
package com.naver.maps.map.internal;

import android.content.Context;
import android.graphics.Bitmap;

import com.naver.maps.map.overlay.OverlayImage;

public final class OverlayImageLoader {

    @b_2
    private long handle;

    private final Context context;

    public OverlayImageLoader(Context context) {
        // Keeping the application context avoids holding on to an Activity for the loader's
        // lifetime.
        this.context = context.getApplicationContext();
        nativeCreate(this);
    }

    private native void nativeCreate(OverlayImageLoader overlayImageLoader);
    private native void nativeDestroy();

    @Override
    protected void finalize() throws Throwable {
        try {
            nativeDestroy();
        } finally {
            super.finalize();
        }
    }

    @b_2
    public Bitmap[] loadOverlayImages(OverlayImage[] icons) {
        // The result has one slot for each icon, so indexes match the input, and an icon that
        // cannot be decoded, is recycled or fails to copy leaves its slot null.
        Bitmap[] bitmaps = new Bitmap[icons.length];
        for (int i = 0; i < icons.length; i++) {
            Bitmap bitmap = icons[i].getBitmap(context);
            if (bitmap == null) {
                com.naver.maps.map.log.c_2.d("Cannot decode bitmap");
                continue;
            }

            if (bitmap.isRecycled()) {
                com.naver.maps.map.log.c_2.d("Bitmap is recycled");
                continue;
            }

            // Other configs are converted with an immutable copy, and Bitmap.copy returns null
            // when it fails.
            if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                if (bitmap == null) {
                    com.naver.maps.map.log.c_2.d("Failed to copy a bitmap");
                    continue;
                }
            }

            bitmaps[i] = bitmap;

        }
        return bitmaps;
    }

}
