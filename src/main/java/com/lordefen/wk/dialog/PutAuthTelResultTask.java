/*
 * Finishes phone-number registration on the UI thread. On code "1" it confirms with a toast, saves
 * the dialog's phoneNumber under WK_AUTH_TEL through the owner's response object, and closes the
 * dialog with RESULT_OK; otherwise it shows the server message. Loading closes in every outcome.
 */
package com.lordefen.wk.dialog;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;

class PutAuthTelResultTask implements Runnable {
    final AuthTelTcpListener2 owner;
    final String response;

    PutAuthTelResultTask(AuthTelTcpListener2 owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    public void run() {
        try {
            BaseResponse res = GsonUtil.getInstance().fromJson(response, BaseResponse.class);
            if("1".equals(res.code)) {
                Toast.makeText(DeliveryApplication.getAppContext(), R.string.auth_tel_put_complete, Toast.LENGTH_SHORT).show();
                // The number is saved before setResult and finish, so it is written while the
                // dialog is still open.
                owner.response.putString("WK_AUTH_TEL", owner.localTcp.dialog.phoneNumber);
                Intent intent = new Intent();
                owner.localTcp.dialog.setResult(Activity.RESULT_OK, intent);
                owner.localTcp.dialog.finish();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), res.message, Toast.LENGTH_SHORT).show();
            }
        } catch(Exception e) {
            // On failure the error is logged with the label putAuthTel, and the save and close are
            // skipped.
            Logger2.logError(owner.localTcp.dialog.tag, "putAuthTel", e);
        } finally {
            owner.localTcp.dialog.dismissLoading();
        }
    }
}
