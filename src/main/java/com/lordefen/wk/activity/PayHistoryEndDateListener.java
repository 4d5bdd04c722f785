/*
 * Date picker callback that writes the picked date into the activity's end date text through
 * setDateText.
 */
package com.lordefen.wk.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class PayHistoryEndDateListener implements DatePickerDialog.OnDateSetListener {

	final PayHistoryActivity activity;
	PayHistoryEndDateListener(PayHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear from DatePickerDialog is zero-based (January is 0) and is passed on
		// unchanged.
		activity.setDateText(activity.endDateText, year, monthOfYear, dayOfMonth);
	}
}
