/*
 * Shows the picked date in the activity's end date view, passing the dialog's zero-based month
 * through unchanged.
 */
package com.lordefen.wk.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class StoreAmtToDateListener implements DatePickerDialog.OnDateSetListener {
    final StoreAmtHistoryActivity outer;

    StoreAmtToDateListener(StoreAmtHistoryActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.outer.setDateText(this.outer.endDateView, year, monthOfYear, dayOfMonth);
    }
}
