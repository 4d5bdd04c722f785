package com.lordefen.wk.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lordefen.wk.response.AppVersionResponse;

/**
 * Opens the URL found in value2 of the first rows1 row of a version response, using a VIEW intent,
 * and then finishes the activity reached through VersionCheckTask's outer chain. If rows1 is empty
 * or the start fails, the error is only logged and the activity stays open, because finish is
 * never reached.
 */
class OpenUrlClickListener implements DialogInterface.OnClickListener {
    final VersionCheckTask outer;
    final AppVersionResponse result;

    OpenUrlClickListener(VersionCheckTask parent, AppVersionResponse result) {
        outer = parent;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            outer .outer .activity .startActivity(
                    new Intent("android.intent.action.VIEW",
                            Uri .parse(result .rows1 .get(0) .value2)));

            outer .outer .activity .finish();
        }
        catch (Exception e) {
            e .printStackTrace();
        }
    }
}
