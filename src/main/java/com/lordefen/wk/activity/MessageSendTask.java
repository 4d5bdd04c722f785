/*
 * Handles the reply to a group message sent from the CthListener screen, run on the UI thread.
 * Code "1" shows a fixed Korean sent-confirmation toast; any other code toasts the server message.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;

class MessageSendTask implements Runnable{
    private final CthListener owner;
    private final String url;
    MessageSendTask(CthListener owner, String url){
        this.owner=owner;
        this.url=url;
    }
    @Override
    public void run() {
        try {
            BaseResponse result =
                    GsonUtil.getInstance().fromJson(url, BaseResponse.class);
            if ("1".equals(result.code)) {
                Toast.makeText(DeliveryApplication.getAppContext(), "메세지를 전송하였습니다.", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(DeliveryApplication.getAppContext(), result.message, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            // A parse failure is only logged under the activity's tag, with no toast shown.
            // Progress is hidden in finally on every path.
            Logger2.errorWithThrowable(owner.activity.tag, e);
        } finally {
            owner.activity.hideProgress();
        }
    }
}
