/*
 * Handles a tap in a list of message choices from OrderCompleteDialog. The tapped entry is sent as
 * a group-5 message, except the last entry, which opens SendMessageActivity for the same order.
 */
package com.lordefen.wk.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.lordefen.wk.activity.SendMessageActivity;

class OrderCompleteItemClickListener implements DialogInterface.OnClickListener {
    final OrderCompleteDialog dialog;
    final String[] items;

    OrderCompleteItemClickListener(OrderCompleteDialog dialog, String[] items) {
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The last item opens the free-text message screen
        if (items.length - 1 == which) {
            Intent intent = new Intent(this.dialog, SendMessageActivity.class);
            intent.putExtra("ORDER_NO", this.dialog.orderNo);
            intent.putExtra("GRP_TYPE", "5");
            this.dialog.startActivity(intent);
        } else {
            // For example, with the items {A, B, Other}, tapping index 1 sends "B" and tapping
            // index 2 opens the screen.
            this.dialog.sendMessage(String.valueOf(items[which]), "5");
        }
    }
}
