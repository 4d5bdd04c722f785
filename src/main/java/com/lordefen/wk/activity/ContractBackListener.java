/*
 * Runs AgreementActivity's onBackPressed when the attached view is clicked, so the button behaves
 * like the system back key.
 */
package com.lordefen.wk.activity;

import android.view.View;

/** 뒤로가기 */
class ContractBackListener implements View.OnClickListener {

    final AgreementActivity activity;

    ContractBackListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
