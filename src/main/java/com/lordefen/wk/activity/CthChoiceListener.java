/*
 * List-dialog listener for CthActivity. The last entry opens SendMessageActivity with the order
 * number and group type "5"; any other entry sends its own text as a group message of type "5".
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;
import android.content.Intent;

class CthChoiceListener implements DialogInterface.OnClickListener{
    final CthActivity activity;
    final String[] choices;
    CthChoiceListener(CthActivity activity,String[] choices){
        this.activity=activity;
        this.choices=choices;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With three choices, index 2 opens the compose screen, while index 0 or 1 sends
        // choices[0] or choices[1] directly.
        if (choices.length-1==which) {
            Intent intent = new Intent(activity, SendMessageActivity.class);
            intent.putExtra("ORDER_NO", activity.orderNo);
            intent.putExtra("GRP_TYPE", "5");
            activity.startActivity(intent);
        }else{
            activity.sendGroupMessage(String.valueOf(choices[which]), "5");
        }
    }
}
