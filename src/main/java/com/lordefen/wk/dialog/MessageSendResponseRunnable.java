/*
 * Reports the outcome of a message send on the UI thread after MessageTcpListener posts the raw
 * reply. The JSON becomes a BaseResponse. Code "1" shows a fixed sent toast, and any other code
 * shows the server's message.
 */
package com.lordefen.wk.dialog;

import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;

class MessageSendResponseRunnable implements Runnable {

    final MessageTcpListener listener;

    final String response;

    MessageSendResponseRunnable(MessageTcpListener listener, String response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            final BaseResponse baseResponse = GsonUtil.getInstance().fromJson(response, BaseResponse.class);
            if ("1".equals(baseResponse.code)) {
                Toast.makeText(DeliveryApplication.getAppContext(), "메세지를 전송하였습니다.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), baseResponse.message, Toast.LENGTH_SHORT).show();
            }
        } catch (final Exception e) {
            // A reply that fails to parse, or parses to null, ends up here and is only logged,
            // with no toast.
            Logger2.errorWithThrowable(listener.owner.logTag, e);
        } finally {
            // In finally so the owner's spinner is hidden whether the reply was good, rejected or
            // unreadable.
            listener.owner.hideProgress();
        }
    }
}
