/*
 * Receives the network result of a delivery-time change and hands it to DeliveryTimeResponseTask
 * on the UI thread, passing along the requested minutes and the preferences. On error it hides
 * progress and reports the message.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.json.TcpManager;

class CthDeliveryTcpListener implements TcpManager.TCPListener {
    final CthActivity activity;
    final String response;
    final PreferenceHelper pref;

    CthDeliveryTcpListener(final CthActivity act, final String response, final PreferenceHelper pref) {
        activity = act;
        this.response = response;
        this.pref = pref;
    }

    @Override
    public void onResponse(String result) {

        // Posting keeps widget access on the UI thread whichever thread the callback arrives on.
        activity.runOnUiThread(new DeliveryTimeResponseTask(this, result));
    }

    @Override
    public void onError(String err) {
        activity.hideProgress();
        new AppUtils.ErrMsg().execute(err);
    }


}
