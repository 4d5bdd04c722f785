/*
 * Carries the attend code chosen for a status change and the preferences that store it. Replies go
 * to AttendStatusRunnable through a main-looper Handler rather than through the activity. Errors
 * are reported through AppUtils.ErrMsg before notifyActivityPaused is called.
 */
package com.lordefen.wk.fragment;

import android.os.Handler;
import android.os.Looper;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.json.TcpManager;

class AttendStatusListener implements TcpManager.TCPListener {
    final LeftInfoFragment fragment;
    final PreferenceHelper prefs;
    final String response;

    AttendStatusListener(LeftInfoFragment leftInfoFragment, String str, PreferenceHelper preferenceHelper) {
        this.fragment = leftInfoFragment;
        this.response = str;
        this.prefs = preferenceHelper;
    }

    @Override // com.lordefen.wk.json.TcpManager.TCPListener
    public void onResponse(String str) {
        // Posting through Looper.getMainLooper() does not call getActivity(), so handing over the
        // reply does not depend on the fragment still having an activity.
        new Handler(Looper.getMainLooper()).post(new AttendStatusRunnable(this, str));
    }

    @Override // com.lordefen.wk.json.TcpManager.TCPListener
    public void onError(String str) {
        try {
            new AppUtils.ErrMsg().execute(new String[]{str});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.fragment.notifyActivityPaused();
        }
    }
}
