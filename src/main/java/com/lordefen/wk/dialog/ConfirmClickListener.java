/*
 * Confirm handler for the year-month picker. It reads the year and month pickers, reports them to
 * the fragment's date listener, then cancels the dialog.
 */
package com.lordefen.wk.dialog;

import android.view.View;
import android.widget.NumberPicker;

class ConfirmClickListener implements View.OnClickListener {
    final YearMonthPickerDialog outer;
    final NumberPicker yearPicker;
    final NumberPicker monthPicker;

    ConfirmClickListener(YearMonthPickerDialog outer, NumberPicker yearPicker, NumberPicker monthPicker) {
        this.outer = outer;
        this.yearPicker = yearPicker;
        this.monthPicker = monthPicker;
    }


    /**
     * The listener gets a null view and a fixed day of 0, so it must rely only on year and month;
     * for example, a month picker value of 3 arrives as month 2.
     */
    @Override
    public void onClick(View view) {
        // The picker shows months 1-12, the listener expects 0-11
        outer.dateSetListener.onDateSet(null, yearPicker.getValue(), monthPicker.getValue() - 1, 0);
        // Cancel runs only after onDateSet returns, so the listener has already received the
        // values when the dialog goes away.
        outer.getDialog().cancel();
    }
}
