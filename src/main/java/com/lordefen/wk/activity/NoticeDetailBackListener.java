/*
 * Click listener that treats a tap on its view as the back key for NoticeDetailActivity.
 */
package com.lordefen.wk.activity;

import android.view.View;

class NoticeDetailBackListener implements View.OnClickListener{
    private final NoticeDetailActivity activity;
    NoticeDetailBackListener(NoticeDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
