/*
 * Click handler that runs the bank screen's back navigation, as the system back key would.
 */
package com.lordefen.wk.activity;

import android.view.View;

class ManageBankBackClickListener implements android.view.View.OnClickListener {
    final ManageBankActivity activity;

    ManageBankBackClickListener(final ManageBankActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
