/*
 * Button click listener bound to the crop activity.
 */
package com.soundcloud.android.crop;

import android.app.Activity;
import android.view.View;

/** Cancels the crop and closes the activity. */
class b_2 implements View.OnClickListener {
    final CropImageActivity a;

    b_2(CropImageActivity activity) {
        a = activity;
    }

    @Override
    public void onClick(View v) {
        // The result is set before finish(), so the calling activity receives RESULT_CANCELED when
        // this one closes.
        a.setResult(Activity.RESULT_CANCELED);
        a.finish();
    }
}
