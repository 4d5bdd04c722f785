/*
 * TCP callback for TransPayActivity. A response is handed to a TransPayResultRunnable on the UI
 * thread. An error is shown through AppUtils.ErrMsg, and the finally block hides progress and
 * clears the activity's processing flag, even when showing the message throws.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class TransPayTcpListener2 implements TcpManager.TCPListener {

    final TransPayActivity activity;

    TransPayTcpListener2(final TransPayActivity activity) { this.activity = activity; }

    /**
     * 데이터 처리결과 콜백
     *
     * @param message response message.
     */
    @Override
    public void onResponse(final String message) {
        activity.runOnUiThread(new TransPayResultRunnable(this, message));
    }

    /**
     * 데이터 전송오류 콜백
     *
     * @param message error message.
     */
    @Override
    public void onError(final String message) {
        try {
            new AppUtils.ErrMsg().execute(message);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.hideProgress();
            activity.processing = false;
        }
    }
}
