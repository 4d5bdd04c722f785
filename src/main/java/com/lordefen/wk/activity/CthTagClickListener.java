/*
 * Click handler that passes the clicked view's String tag to the activity's dialPhone. Exceptions,
 * including a bad tag type, are caught and printed.
 */
package com.lordefen.wk.activity;

import android.view.View;

class CthTagClickListener implements android.view.View.OnClickListener {
    final CthActivity activity;

    CthTagClickListener(final CthActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.dialPhone((String) view.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
