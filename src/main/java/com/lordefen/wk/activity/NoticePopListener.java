/*
 * Passes the notice popup response for NoticePopActivity to NoticePopTask on the UI thread. On a
 * network error, it sends the message to AppUtils.ErrMsg and dismisses the progress indicator in
 * finally, even if that call throws.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class NoticePopListener implements TcpManager.TCPListener {
    final NoticePopActivity activity;

    NoticePopListener(NoticePopActivity noticePopActivity) {
        activity = noticePopActivity;
    }

    @Override
    public void onResponse(String response) {
        activity.runOnUiThread(new NoticePopTask(this, response));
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
