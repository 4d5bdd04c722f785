/*
 * Click handler that passes the clicked view's String tag to the activity's sendSms. A non-String
 * tag throws ClassCastException, which is caught and printed.
 */
package com.lordefen.wk.activity;

import android.view.View;

class CthMenuClickListener implements android.view.View.OnClickListener {
    final CthActivity activity;

    CthMenuClickListener(final CthActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.sendSms((String) view.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
