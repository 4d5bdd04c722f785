package com.lordefen.wk.activity;

import android.view.View;

/**
 * Click listener that treats a tap on its view as the back key for SendMessageActivity.
 */
class SendMessageBackListener implements View.OnClickListener{
    final SendMessageActivity activity;
    SendMessageBackListener(SendMessageActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
