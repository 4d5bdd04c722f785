/*
 * Keyboard action listener for IncomeDeclarationActivity's juminInput. On Done it validates the
 * text; if the text is valid it hides the soft keyboard and submits the income query. Otherwise it
 * toasts the validation message and refocuses the field.
 */
package com.lordefen.wk.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;

class JuminEditorListener implements TextView.OnEditorActionListener{
    private final IncomeDeclarationActivity activity;
    JuminEditorListener(IncomeDeclarationActivity activity){
        this.activity=activity;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true for Done consumes the action so the default editor handling is skipped;
        // every other action returns false and proceeds normally.
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            if (activity.isValidInput(activity.juminInput.getText().toString())) {

                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                activity.submitIncomeQuery();

            }else{
                Toast.makeText(DeliveryApplication.getAppContext(),
                        R.string.val_jumin, Toast.LENGTH_SHORT).show();
                v.requestFocus();

            }

            return true;
        }
        return false;
    }
}
