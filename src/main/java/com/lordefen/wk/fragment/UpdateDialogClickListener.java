/*
 * Handles the button of the app version dialog. It opens the URI in value2 of the reply's first
 * row with an ACTION_VIEW intent, then finishes the activity.
 */
package com.lordefen.wk.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lordefen.wk.response.AppVersionResponse;

class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    final AppVersionRunnable parent;
    final AppVersionResponse response;

    UpdateDialogClickListener(AppVersionRunnable appVersionRunnable, AppVersionResponse resAppVersion) {
        this.parent = appVersionRunnable;
        this.response = resAppVersion;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dInterface, int i) {
        try {
            // If parsing the URI or starting the activity throws, the catch logs it and the finish
            // below is skipped, so the activity stays open.
            this.parent.listener.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.response.rows1.get(0).value2)));
            this.parent.listener.fragment.getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
