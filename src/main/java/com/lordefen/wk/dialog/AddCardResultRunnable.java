/*
 * Runs on the UI thread after a card-save request answers: it parses the raw JSON into a
 * BaseResponse and only logs whether the server code was "1", touching no dialog state. A parse
 * failure is logged under the owning dialog's tag.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;

class AddCardResultRunnable implements Runnable {
    final String response;
    final AddPaymentTcpListener2 listener;
    AddCardResultRunnable(AddPaymentTcpListener2 listener, String response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            final BaseResponse baseResponse = GsonUtil.getInstance().fromJson(response, BaseResponse.class);
            // Only the exact string "1" counts as success; a null code or any other value such as
            // "0" takes the fail branch, and an empty response makes Gson return null so the field
            // read throws into the catch.
            if ("1".equals(baseResponse.code)) {
                Logger2.error("addCardLog", "SAVE SUCCESS");
            } else {
                Logger2.error("addCardLog", "SAVE FAIL");
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(listener.dialog.tag, e);
        }
    }
}
