/*
 * Handles a server reply for LeftInfoTcpCallback's fragment by parsing message as a BaseResponse.
 * Code "1" opens IntroActivity with LoginCheck set to false and finishes the current activity. Any
 * other code shows the reply's message in a short toast.
 */
package com.lordefen.wk.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.lordefen.wk.activity.IntroActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util2.GsonUtil;

class ShowLoginMessageRunnable implements Runnable {

    final LeftInfoTcpCallback outerTask;
    final String message;

    ShowLoginMessageRunnable(LeftInfoTcpCallback task, String message) {
        this.outerTask = task;
        this.message = message;
    }

    @Override
    public void run() {
        // Parse errors and any other exceptions are printed, not rethrown.
        try {
            BaseResponse response = GsonUtil.getInstance().fromJson(message, BaseResponse.class);
            if ("1".equals(response.code)) {
                Intent intent = new Intent(outerTask.fragment.getActivity(), IntroActivity.class);
                intent.putExtra("LoginCheck", false);
                outerTask.fragment.getActivity().startActivity(intent);
                outerTask.fragment.getActivity().finish();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), response.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            outerTask.fragment.notifyActivityPaused();
        }
    }
}
