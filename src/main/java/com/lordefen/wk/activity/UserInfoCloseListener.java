/*
 * Click listener for the user-info close button. It forwards to onBackPressed, which finishes the
 * screen with its slide-out animation.
 */
package com.lordefen.wk.activity;

import android.view.View;

class UserInfoCloseListener implements View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoCloseListener(UserInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
