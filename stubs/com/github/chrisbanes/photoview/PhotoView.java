// Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry serves: the app
// uses it only as an ImageView, so this one shows the picture without pinch zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
