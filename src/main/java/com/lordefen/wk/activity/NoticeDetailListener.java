/*
 * Passes the notice-detail response for NoticeDetailActivity to NoticeDetailTask on the UI thread.
 * On a network error, it sends the message to AppUtils.ErrMsg and dismisses the progress indicator
 * in finally, even if that call throws.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class NoticeDetailListener implements TcpManager.TCPListener {
    final NoticeDetailActivity activity;

    NoticeDetailListener(NoticeDetailActivity noticeDetailActivity) {
        activity = noticeDetailActivity;
    }

    @Override
    public void onResponse(String response) {
        activity.runOnUiThread(new NoticeDetailTask(this, response));
    }

    @Override
    public void onError(String response) {
        try {
            new AppUtils.ErrMsg().execute(response);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.dismissProgress();
        }
    }
}
