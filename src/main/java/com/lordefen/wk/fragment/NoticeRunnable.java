/*
 * Parses a notice reply on the UI thread. With code "1" the rows go to showBoards; with any other
 * code the server's message is shown.
 */
package com.lordefen.wk.fragment;

import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.NoticeResponse;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.StringUtil;

class NoticeRunnable implements Runnable {
    final NoticeListener listener;
    final String response;

    NoticeRunnable(NoticeListener noticeListener, String str) {
        this.listener = noticeListener;
        this.response = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            NoticeResponse resNotice = GsonUtil.getInstance().fromJson(this.response, NoticeResponse.class);
            if ("1".equals(resNotice.code)) {
                // clear is true only when the requested sequence number was empty. A refresh
                // therefore replaces the list, while a load-more request with, say, "57" appends
                // to it.
                this.listener.fragment.showBoards(resNotice.rows1, !StringUtil.isNotEmpty(this.listener.response));
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resNotice.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so the spinner stops even after a parse failure or an error code.
            this.listener.fragment.setRefreshing(false);
        }
    }
}
