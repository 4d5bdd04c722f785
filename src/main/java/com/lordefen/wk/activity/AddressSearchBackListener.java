/*
 * Click listener that turns any tap on its view into a back press on the address search activity
 * it holds.
 */
package com.lordefen.wk.activity;

import android.view.View;

class AddressSearchBackListener implements View.OnClickListener {

    private final AddressSearchDaumActivity activity;

    AddressSearchBackListener(final AddressSearchDaumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
