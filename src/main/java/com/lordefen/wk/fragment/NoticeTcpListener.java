/*
 * TCP callback for notice requests that hands each reply to the UI thread for parsing and ends the
 * fragment's refresh on error. Its type is passed on to decide how the notices are shown.
 */
package com.lordefen.wk.fragment;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class NoticeTcpListener implements TcpManager.TCPListener {

    final NoticeFragment fragment;
    final String type;

    NoticeTcpListener(NoticeFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onResponse(String json) {
        // getActivity() returns null once the fragment is detached, and this call then throws.
        fragment.getActivity().runOnUiThread(new NoticeResponseTask(this, json));
    }

    @Override
    public void onError(String errMsg) {
        try {
            new AppUtils.ErrMsg().execute(errMsg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Unlike onResponse, this is not posted to the UI thread; refresh runs on the thread
            // reporting the error.
            fragment.refresh(false);
        }
    }
}
