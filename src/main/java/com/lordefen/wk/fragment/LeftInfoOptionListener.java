/*
 * Applies a sound choice from a dialog. The fragment's index and label change only when
 * settingsHelper accepts the choice, and the dialog closes either way.
 */
package com.lordefen.wk.fragment;

import android.content.DialogInterface;

class LeftInfoOptionListener implements DialogInterface.OnClickListener {

    final LeftInfoFragment fragment;

    LeftInfoOptionListener(LeftInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        if (fragment.settingsHelper.setSoundSet(which)) {
            fragment.soundIndex = which;
            fragment.updateSoundText();
        }

        dialog.dismiss();
    }
}
