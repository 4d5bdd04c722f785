/*
 * Network callback for the system code request. Success text goes to IntroSystemCodeSaver on the
 * UI thread. On error it reports the message, blanks the three last-sync-date preferences and
 * moves on to requestLocation.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.json.TcpManager;

class IntroSyncTcpListener implements TcpManager.TCPListener {
    final IntroActivity activity;

    IntroSyncTcpListener(final IntroActivity act) {
        activity = act;
    }

    @Override
    public void onResponse(String result) {
        activity.runOnUiThread(new IntroSystemCodeSaver(this, result));
    }

    @Override
    public void onError(String err) {
        try {
            new AppUtils.ErrMsg().execute(err);
        } catch (Exception e) {
            // ignored; the sync dates are reset below either way
        } finally {
            PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
            // The blank dates are written even if the report throws, the same as
            // IntroSystemCodeSaver does on every path.
            pref.putString("LAST_SYNC_DATE", "");
            pref.putString("LAST_LOGI_SYNC_DATE", "");
            pref.putString("LAST_HUB_SYNC_DATE", "");
            activity.requestLocation();
        }
    }

}
