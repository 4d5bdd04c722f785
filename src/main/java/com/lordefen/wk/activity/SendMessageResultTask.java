/*
 * Handles the reply to a message composed in SendMessageActivity, run on the UI thread via
 * SendMessageTcpListener. Code "1" toasts a sent confirmation and closes the activity. Another
 * code toasts the server message and leaves the form open.
 */
package com.lordefen.wk.activity;

import com.lordefen.fmcook_wk_test.R;
import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;

class SendMessageResultTask implements Runnable{
   private final SendMessageTcpListener owner;
    private final String url;
    SendMessageResultTask(SendMessageTcpListener owner,String url){
        this.owner=owner;
        this.url=url;
    }
    @Override
    public void run(){
        try {
            BaseResponse result = GsonUtil.getInstance().fromJson(url,
                    BaseResponse.class);
            if ("1".equals(result.code)) {
                Toast.makeText(DeliveryApplication.getAppContext(),"메세지를 전송하였습니다.",Toast.LENGTH_SHORT).show();
                owner.activity.finish();
            } else
                Toast.makeText(DeliveryApplication.getAppContext(), result.message, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            // Failures are logged under the activity's logTag and shown as the generic error
            // toast. The finally block hides progress whether or not finish ran.
            Logger2.errorWithThrowable(owner.activity.logTag, e);
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            owner.activity.hideProgress();
        }

    }
}
