/*
 * Dialog click listener for CthActivity that takes no action for any button index passed to it.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class CthNoopListener implements DialogInterface.OnClickListener{
    private final CthActivity activity;
    CthNoopListener(CthActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // do nothing
    }
}
