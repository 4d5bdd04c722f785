/*
 * Click listener that treats a tap on its view as the back key for NoticeActivity.
 */
package com.lordefen.wk.activity;

import android.view.View;

class NoticeBackListener implements View.OnClickListener{
    private final NoticeActivity activity;
    NoticeBackListener(NoticeActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
