package com.lordefen.wk.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the receipt scheme url (KSNET receipt app) once the payment screen has settled.
 */
class ReceiptUrlRunnable implements Runnable {
    private final Activity activity;
    private final String url;

    ReceiptUrlRunnable(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
