/*
 * End-date picker callback that forwards the chosen year, zero-based month and day to
 * DeliveryAmtHistoryActivity.setDateText for endDateText.
 */
package com.lordefen.wk.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DeliveryAmtEndDateListener implements DatePickerDialog.OnDateSetListener{

    final DeliveryAmtHistoryActivity activity;

    DeliveryAmtEndDateListener(DeliveryAmtHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.setDateText(activity.endDateText, year, monthOfYear, dayOfMonth);
    }
}
