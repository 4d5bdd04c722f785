/*
 * Receives the worker-info TCP reply for LeftInfoFragment and passes it, with the preferences to
 * write into, to WkInfoResponseRunnable on the UI thread; an error is reported through
 * AppUtils.ErrMsg.
 */
package com.lordefen.wk.fragment;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.AppUtils;

class WkInfoTcpListener implements TcpManager.TCPListener {
    final LeftInfoFragment fragment;
    final PreferenceHelper preferences;

    /**
     * Instantiates a new Wk info tcp listener.
     *
     * @param leftInfoFragment the left info fragment
     * @param preferences      the preferences
     */
    WkInfoTcpListener(LeftInfoFragment leftInfoFragment, PreferenceHelper preferences) {
        this.fragment = leftInfoFragment;
        this.preferences = preferences;
    }

    @Override
    public void onResponse(String response) {
        fragment.getActivity().runOnUiThread(new WkInfoResponseRunnable(this, response));
    }

    @Override
    public void onError(String message) {
        try {
            new AppUtils.ErrMsg().execute(message);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Stops the fragment's refresh spinner even if the error report throws, as the finally
            // in WkInfoResponseRunnable does for replies.
            fragment.setRefreshing(false);
        }
    }
}
