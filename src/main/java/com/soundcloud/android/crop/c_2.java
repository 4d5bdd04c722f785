package com.soundcloud.android.crop;

import android.view.View;

/** Passes the click on to the activity. */
class c_2 implements View.OnClickListener {
    final i a;

    c_2(i activity) {
        a = activity;
    }

    @Override
    public void onClick(View v) {
        // The view argument is ignored; every click makes the same call.
        a.f();
    }
}
