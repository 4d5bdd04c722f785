/*
 * Closes the AlertDialog screen when the view with id btn_close is clicked; clicks from any other
 * view it is attached to are ignored.
 */
package com.lordefen.wk.dialog;

import android.view.View;

import com.lordefen.fmcook_wk_test.R;

class AlertCloseClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    AlertCloseClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int vID = v.getId();
        if (vID == R.id.btn_close) {
            this.dialog.finish();
        }
    }
}
