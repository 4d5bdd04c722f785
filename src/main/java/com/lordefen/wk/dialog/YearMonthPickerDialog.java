/*
 * Dialog fragment that lets the user pick a year and a month on two NumberPickers, starting one
 * month before the calendar's current value. Confirm reports the choice through the
 * OnDateSetListener set beforehand, with the month converted to 0-11, and cancel only closes the
 * dialog. Both buttons are wired to small listener classes that reach back into this fragment's
 * fields.
 */
package com.lordefen.wk.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import java.util.Calendar;

public class YearMonthPickerDialog
        extends android.support.v4.app.DialogFragment {
    Button confirmButton;
    Button cancelButton;
    DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Public, so callers can change it; onCreateDialog moves it back one month before reading its
     * year and month.
     */
    public Calendar calendar = Calendar.getInstance();

    public YearMonthPickerDialog() {
    }

    /**
     * Must be called before confirm is pressed, since ConfirmClickListener calls this listener
     * directly.
     */
    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener alisntener) {
        this.dateSetListener = alisntener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        // Preselect the previous month
        calendar.add(Calendar.MONTH, -1);
        View view = getActivity().getLayoutInflater().inflate(com.lordefen.fmcook_wk_test.R.layout.year_month_picker, null);
        this.confirmButton = ((Button) view.findViewById(com.lordefen.fmcook_wk_test.R.id.btn_confirm));
        this.cancelButton = ((Button) view.findViewById(com.lordefen.fmcook_wk_test.R.id.btn_cancel));
        NumberPicker monthPicker = (NumberPicker) view.findViewById(com.lordefen.fmcook_wk_test.R.id.picker_month);
        NumberPicker yearPicker = (NumberPicker) view.findViewById(com.lordefen.fmcook_wk_test.R.id.picker_year);
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
        this.confirmButton.setOnClickListener(new ConfirmClickListener(this, yearPicker, monthPicker));
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // Calendar months are 0-based, so 1 is added. Starting from January, the step back rolls
        // the calendar to month 11 of the previous year, which shows here as 12 with that year
        // below.
        monthPicker.setValue(1 + this.calendar.get(Calendar.MONTH));
        int year = this.calendar.get(Calendar.YEAR);
        // The year range is fixed at 1980 to 2099.
        yearPicker.setMinValue(1980);
        yearPicker.setMaxValue(2099);
        yearPicker.setValue(year);
        builder.setView(view);

        return builder.create();
    }
}
