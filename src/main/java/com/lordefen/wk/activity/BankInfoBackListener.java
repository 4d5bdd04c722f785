/*
 * Runs BankInfoActivity's onBackPressed when the attached view is clicked, so the button behaves
 * like the system back key.
 */
package com.lordefen.wk.activity;

import android.view.View;

/** 뒤로가기 */
class BankInfoBackListener implements View.OnClickListener {

    final BankInfoActivity activity;

    BankInfoBackListener(BankInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
