package com.lordefen.wk.activity;

import android.content.DialogInterface;

/**
 * Dialog click listener that closes the LoginActivity when clicked. An exception thrown from
 * finish is only logged.
 */
class LoginFinishClickListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginFinishClickListener(LoginActivity parent) {
        activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
