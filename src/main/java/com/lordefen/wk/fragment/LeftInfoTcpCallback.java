/*
 * Receives the reply to a TCP request made for LeftInfoFragment: a response is passed to
 * ShowLoginMessageRunnable on the UI thread, and an error is reported through AppUtils.ErrMsg.
 */
package com.lordefen.wk.fragment;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class LeftInfoTcpCallback implements TcpManager.TCPListener {
    final LeftInfoFragment fragment;

    /**
     * Instantiates a new Left info tcp callback.
     *
     * @param leftInfoFragment the left info fragment
     */
    LeftInfoTcpCallback(LeftInfoFragment leftInfoFragment) {
        this.fragment = leftInfoFragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.getActivity().runOnUiThread(new ShowLoginMessageRunnable(this, response));
    }

    @Override
    public void onError(String message) {
        try {
            new AppUtils.ErrMsg().execute(message);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the loading indicator is hidden even when reporting the error
            // throws.
            fragment.hideLoading();
        }
    }
}
