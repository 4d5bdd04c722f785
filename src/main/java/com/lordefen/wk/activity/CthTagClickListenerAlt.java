/*
 * Click handler that passes the clicked view's String tag to dialPhone, the same as
 * CthTagClickListener. Exceptions are caught and printed.
 */
package com.lordefen.wk.activity;

import android.view.View;

class CthTagClickListenerAlt implements android.view.View.OnClickListener {
    final CthActivity activity;

    CthTagClickListenerAlt(final CthActivity act) {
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
