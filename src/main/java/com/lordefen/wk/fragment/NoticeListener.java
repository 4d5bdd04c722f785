/*
 * Handles the reply to a notice page request. The reply goes to NoticeRunnable on the UI thread
 * together with the requested sequence number. An error is reported through AppUtils.ErrMsg, and
 * then the refresh spinner is stopped.
 */
package com.lordefen.wk.fragment;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class NoticeListener implements TcpManager.TCPListener {
    final NoticeFragment2 fragment;
    /**
     * Holds the sequence number that loadNotices was called with, not a server reply; an empty
     * value marks a first-page request.
     */
    final String response;

    NoticeListener(NoticeFragment2 noticeFragment2, String str) {
        this.fragment = noticeFragment2;
        this.response = str;
    }

    @Override // com.lordefen.wk.json.TcpManager.TCPListener
    public void onResponse(String str) {
        this.fragment.getActivity().runOnUiThread(new NoticeRunnable(this, str));
    }

    @Override // com.lordefen.wk.json.TcpManager.TCPListener
    public void onError(String str) {
        try {
            new AppUtils.ErrMsg().execute(new String[]{str});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.fragment.setRefreshing(false);
        }
    }
}
