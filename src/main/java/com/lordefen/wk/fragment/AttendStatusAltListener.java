/*
 * Carries the attend code chosen for a status change, together with the preferences that will
 * store it. A reply is handed with both to AttendStatusExtRunnable on the UI thread. An error is
 * reported through AppUtils.ErrMsg before notifyActivityPaused is called.
 */
package com.lordefen.wk.fragment;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.json.TcpManager;

class AttendStatusAltListener implements TcpManager.TCPListener {
    final LeftInfoFragment fragment;
    final PreferenceHelper prefs;
    /**
     * Holds the constructor's string, not a server reply; the runnable compares it with "0004" and
     * stores it as the attend code.
     */
    final String response;

    AttendStatusAltListener(LeftInfoFragment leftInfoFragment, String str, PreferenceHelper preferenceHelper) {
        this.fragment = leftInfoFragment;
        this.response = str;
        this.prefs = preferenceHelper;
    }

    @Override // com.lordefen.wk.json.TcpManager.TCPListener
    public void onResponse(String str) {
        this.fragment.getActivity().runOnUiThread(new AttendStatusExtRunnable(this, str));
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
