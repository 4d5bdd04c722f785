// Stand-in for the NAVER Map SDK's OverlayImage (com.naver.maps.map.overlay), which no registry
// serves: an icon made from a drawable resource of the app; two made from the same resource are
// equal.
package com.naver.maps.map.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class OverlayImage {
    private final int resourceId;

    private OverlayImage(int resourceId) {
        this.resourceId = resourceId;
    }

    public static OverlayImage fromResource(int resourceId) {
        return new OverlayImage(resourceId);
    }

    /** fromResource(id) under its other name. */
    public static OverlayImage a(int resourceId) {
        return fromResource(resourceId);
    }

    /** The decoded image, or null when the resource holds no bitmap. */
    public Bitmap getBitmap(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), resourceId);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OverlayImage && ((OverlayImage) o).resourceId == resourceId;
    }

    @Override
    public int hashCode() {
        return resourceId;
    }
}
