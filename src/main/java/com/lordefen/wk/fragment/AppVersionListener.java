/*
 * Handles the reply to an app version request. A reply is handed to AppVersionRunnable on the UI
 * thread. An error is shown through AppUtils.ErrMsg, and then notifyActivityPaused is called on
 * the fragment.
 */
package com.lordefen.wk.fragment;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class AppVersionListener implements TcpManager.TCPListener {
    final LeftInfoFragment fragment;

    AppVersionListener(LeftInfoFragment leftInfoFragment) {
        this.fragment = leftInfoFragment;
    }

    @Override // com.lordefen.wk.json.TcpManager.TCPListener
    public void onResponse(String str) {
        this.fragment.getActivity().runOnUiThread(new AppVersionRunnable(this, str));
    }

    @Override // com.lordefen.wk.json.TcpManager.TCPListener
    public void onError(String str) {
        try {
            new AppUtils.ErrMsg().execute(new String[]{str});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so the fragment is notified even when showing the error throws.
            this.fragment.notifyActivityPaused();
        }
    }
}
