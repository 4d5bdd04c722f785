package com.lordefen.wk.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Acts on a choice from a list dialog for a CthActivity order. The last item opens
 * SendMessageActivity with the order number and group type "3". Any other item sends its own text
 * as a type "3" group message.
 */
class CthChoiceClickListener implements DialogInterface.OnClickListener {
    final CthActivity activity;
    final String[] items;

    CthChoiceClickListener(CthActivity parent, String[] strings) {
        activity = parent;
        items = strings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With 4 items, which == 3 picks the last entry and opens the compose screen, while 0 to 2
        // send the preset text.
        if (items.length - 1 == which) {
            Intent intent = new Intent(activity, SendMessageActivity.class);
            intent.putExtra("ORDER_NO", activity.orderNo);
            intent.putExtra("GRP_TYPE", "3");
            activity.startActivity(intent);
        } else {
            String message = items[which];
            activity.sendGroupMessage(String.valueOf(message), "3");
        }
    }
}
