/*
 * Date picker callback for IncomeDeclarationActivity that keeps only the chosen year and month,
 * passing them to showMonth for the activity's dateView; the day is ignored.
 */
package com.lordefen.wk.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class IncomeDateSetListener implements DatePickerDialog.OnDateSetListener{
    private final IncomeDeclarationActivity activity;
    IncomeDateSetListener(IncomeDeclarationActivity activity){
        this.activity=activity;
    }
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // DatePickerDialog delivers monthOfYear zero-based, so March arrives as 2.
        activity.showMonth(activity.dateView, year, monthOfYear);
    }
}
