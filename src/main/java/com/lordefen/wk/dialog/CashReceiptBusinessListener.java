/*
 * Positive-button handler for a business cash-receipt prompt in OrderCompleteDialog. It checks
 * that the typed number is not empty, writes type "business" and the number as extras on the
 * prepared Intent, starts that activity with task-clearing flags and then dismisses the prompt.
 */
package com.lordefen.wk.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.util2.CommonUtil;

class CashReceiptBusinessListener implements DialogInterface.OnClickListener {
    final Intent intent;
    final EditText input;
    final OrderCompleteDialog dialog;
    CashReceiptBusinessListener(OrderCompleteDialog dialog, EditText input, Intent intent) {
        this.dialog = dialog;
        this.input = input;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty field shows a toast asking for the business number and returns before any extra
        // is written or the activity starts.
        if (CommonUtil.isEmpty2(this.input.getText().toString())) {
            Toast.makeText(
                    DeliveryApplication.getAppContext(),
                    "사업자 번호를 입력해주세요.",
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }
        // The receiving activity tells the two receipt kinds apart by this "business" value
        // alongside the typed number.
        intent.putExtra("cashReceiptType", "business");
        intent.putExtra("cashReceiptNo", this.input.getText().toString());
        // NEW_TASK with CLEAR_TASK starts the target as the root of a fresh task, removing the
        // activities that task already held.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
        );
        this.dialog.startActivity(intent);
        // Here dialog is the DialogInterface parameter, which shadows the OrderCompleteDialog
        // field; the prompt is dismissed after the launch.
        dialog.dismiss();
    }
}
