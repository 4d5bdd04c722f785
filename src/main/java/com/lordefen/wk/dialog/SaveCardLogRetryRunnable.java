/*
 * Parses the reply to a retried card log save. It writes SAVE SUCCESS for code "1" or SAVE FAIL
 * for any other code, both through Logger2.error under the addCardLog tag. An unparsable reply is
 * logged under the dialog's logTag, and nothing changes on screen.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;

class SaveCardLogRetryRunnable implements Runnable {
    final PaymentCardSaveRetryListener listener;
    final String response;

    SaveCardLogRetryRunnable(PaymentCardSaveRetryListener listener, String response){
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            BaseResponse resSaveCard = GsonUtil.getInstance().fromJson(response, BaseResponse.class);
            if("1".equals(resSaveCard.code)) {
                Logger2.error("addCardLog", "SAVE SUCCESS");
            }else{
                Logger2.error("addCardLog", "SAVE FAIL");
            }
        }catch(Exception e){
            Logger2.errorWithThrowable(listener.dialog.logTag, e);
        }
    }
}
