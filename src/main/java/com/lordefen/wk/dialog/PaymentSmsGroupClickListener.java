/*
 * Handles a choice in the payment dialog's group "5" message list. The last entry opens the custom
 * message screen, and each other entry sends its own text.
 */
package com.lordefen.wk.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.lordefen.wk.activity.SendMessageActivity;

class PaymentSmsGroupClickListener implements DialogInterface.OnClickListener {
    final PaymentDialog dialog;
    final String[] items;

    PaymentSmsGroupClickListener(PaymentDialog dialog, String[] items) {
        this.dialog = dialog;
        this.items = items;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        // With three items, which 2 opens SendMessageActivity with the order number and GRP_TYPE
        // "5", while which 0 or 1 goes to sendDeliveryMessage with "5".
        if(items.length-1 == which) {
            // 여기서 사용자 정의 문자메시지 발송 액티비티를 호출한다.
            Intent intent = new Intent(dialog, SendMessageActivity.class);
            intent.putExtra("ORDER_NO", dialog.orderNo);
            intent.putExtra("GRP_TYPE", "5");
            dialog.startActivity(intent);
        } else {
            dialog.sendDeliveryMessage(String.valueOf(items[which]), "5");
        }
    }
}
