/*
 * Handles a choice in the order-complete SMS list. The last entry opens the custom message screen,
 * and each other entry sends its own text.
 */
package com.lordefen.wk.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.lordefen.wk.activity.SendMessageActivity;

class OrderCompleteSmsOptionClickListener implements DialogInterface.OnClickListener {
    final OrderCompleteDialog dialog;
    final String[] items;

    OrderCompleteSmsOptionClickListener(OrderCompleteDialog dialog, String[] items) {
        this.dialog = dialog;
        this.items = items;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        // With four items, which 3 opens SendMessageActivity with the order number and group "3",
        // while which 0 to 2 sends that item's text under group "3".
        if(items.length-1 == which) {
            // 여기서 사용자 정의 문자메시지 발송 액티비티를 호출한다.
            Intent intent = new Intent(dialog, SendMessageActivity.class);
            intent.putExtra("ORDER_NO", dialog.orderNo);
            intent.putExtra("GRP_TYPE", "3");
            dialog.startActivity(intent);
        } else {
            dialog.sendMessage(String.valueOf(items[which]), "3");
        }
    }
}
