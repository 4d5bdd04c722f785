/*
 * Handles the server reply for TermsActivity on the UI thread: code "1" opens MainActivity and
 * finishes the terms screen, and any other code shows the server message and leaves it open.
 */
package com.lordefen.wk.activity;

import android.content.Intent;
import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util2.GsonUtil;

class TermsResponseTask implements Runnable {
    final TermsTcpListener listener;
    final String response;

    TermsResponseTask(TermsTcpListener listener, String response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            BaseResponse resp = GsonUtil.getInstance().fromJson(response, BaseResponse.class);
            if ("1".equals(resp.code)) {
                listener.activity.startActivity(new Intent(listener.activity, MainActivity.class));
                listener.activity.finish();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resp.message,
                               Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Parse failures are only printed, with no toast, but finally still hides the progress
            // indicator.
            e.printStackTrace();
        }
        finally{
            listener.activity.hideProgress();
        }
    }
}
