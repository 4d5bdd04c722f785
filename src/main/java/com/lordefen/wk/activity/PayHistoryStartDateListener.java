/*
 * Date picker callback that writes the picked date into the activity's start date text through
 * setDateText.
 */
package com.lordefen.wk.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class PayHistoryStartDateListener implements DatePickerDialog.OnDateSetListener {

	final PayHistoryActivity activity;
	PayHistoryStartDateListener(PayHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear from DatePickerDialog is zero-based (January is 0) and is passed on
		// unchanged.
		activity.setDateText(activity.startDateText, year, monthOfYear, dayOfMonth);
	}
}
