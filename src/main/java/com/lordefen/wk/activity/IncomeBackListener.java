/*
 * Click listener for IncomeDeclarationActivity that treats a tap on its view exactly like the
 * system back key.
 */
package com.lordefen.wk.activity;

import android.view.View;

class IncomeBackListener implements View.OnClickListener{
    private final IncomeDeclarationActivity activity;
    IncomeBackListener(IncomeDeclarationActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
