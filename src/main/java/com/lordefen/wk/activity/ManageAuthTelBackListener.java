/*
 * Click listener that makes a tap on its view behave like the back key in ManageAuthTelActivity.
 */
package com.lordefen.wk.activity;

import android.view.View;

class ManageAuthTelBackListener implements View.OnClickListener{
    private final ManageAuthTelActivity activity;
    ManageAuthTelBackListener(ManageAuthTelActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
