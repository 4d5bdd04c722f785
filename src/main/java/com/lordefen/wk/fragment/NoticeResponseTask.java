/*
 * Runs on the UI thread to turn a notice JSON reply into either a displayed notice list or a
 * toast. It always ends the fragment's refresh state afterwards, whatever the outcome.
 */
package com.lordefen.wk.fragment;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.NoticeResponse;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.StringUtil;

class NoticeResponseTask implements Runnable {

    final NoticeTcpListener listener;
    final String response;

    NoticeResponseTask(NoticeTcpListener listener, String response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            NoticeResponse resNotice = GsonUtil.getInstance().fromJson(response, NoticeResponse.class);
            // Only the code "1" counts as success; any other code shows the server's message as a
            // short toast.
            if ("1".equals(resNotice.code)) {

                // The second argument is true only when the listener was created with a non-empty
                // type.
                listener.fragment.showNotices(resNotice.rows1, ! StringUtil.isEmpty(listener.type));
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resNotice.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Malformed JSON or a null parse result ends up here and shows the generic error
            // message instead.
            e.printStackTrace();
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            // Runs on every path, so the refresh stops after success, an error code or an
            // exception.
            listener.fragment.refresh(false);
        }
    }
}
