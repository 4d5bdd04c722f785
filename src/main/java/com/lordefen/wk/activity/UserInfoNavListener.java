/*
 * Toolbar navigation click listener that works like the close button: it forwards to
 * onBackPressed, finishing the screen with the slide-out animation.
 */
package com.lordefen.wk.activity;

import android.view.View;

class UserInfoNavListener implements View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoNavListener(UserInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
