/*
 * Click handler for the year-month picker's cancel button. It cancels the fragment's underlying
 * dialog and reports no date to the listener.
 */
package com.lordefen.wk.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final YearMonthPickerDialog dialog;

    CancelClickListener(YearMonthPickerDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        this.dialog.getDialog().cancel();
    }
}
