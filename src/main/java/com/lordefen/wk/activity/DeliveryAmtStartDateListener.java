/*
 * Start-date picker callback that forwards the chosen year, zero-based month and day to
 * DeliveryAmtHistoryActivity.setDateText for startDateText.
 */
package com.lordefen.wk.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DeliveryAmtStartDateListener implements DatePickerDialog.OnDateSetListener{

    final DeliveryAmtHistoryActivity activity;

    DeliveryAmtStartDateListener(DeliveryAmtHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.setDateText(activity.startDateText, year, monthOfYear, dayOfMonth);
    }
}
