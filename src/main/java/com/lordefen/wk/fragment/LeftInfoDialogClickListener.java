package com.lordefen.wk.fragment;

import android.content.DialogInterface;

/**
 * Every dialog button acts the same, since whichButton is ignored: select "0002", then send device
 * info.
 */
class LeftInfoDialogClickListener implements DialogInterface.OnClickListener {
    final LeftInfoFragment fragment;

    /**
     * Instantiates a new Left info dialog click listener.
     *
     * @param leftInfoFragment the left info fragment
     */
    LeftInfoDialogClickListener(LeftInfoFragment leftInfoFragment) {
        this.fragment = leftInfoFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        fragment.setAttendCdSelection("0002");
        fragment.sendDeviceInfo();
    }
}
