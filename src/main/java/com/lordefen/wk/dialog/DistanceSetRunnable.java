/*
 * Applies the server's reply to a distance change on the UI thread. When the reply code is 1, the
 * requested distance is stored under a preference key chosen by the dialog's dataType, a
 * confirmation toast is shown, and the dialog closes with RESULT_OK. Any other code shows the
 * server's own message, and any exception while handling the reply shows a generic error toast.
 */
package com.lordefen.wk.dialog;

import android.app.Activity;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util2.GsonUtil;

class DistanceSetRunnable implements Runnable {
    final DistanceTcpListener distanceDialog;
    final String response;

    DistanceSetRunnable(DistanceTcpListener distanceDialog, String response) {
        this.distanceDialog = distanceDialog;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            BaseResponse response1 = GsonUtil.getInstance().fromJson(response, BaseResponse.class);
            // Only the string "1" counts as success. A reply that parses to null fails on this
            // line and falls through to the generic error.
            if ("1".equals(response1.code)) {
                // The value DVRY_DISTANCE writes DVRY_DISTANCE_RANGE and uses message 1. Any other
                // dataType, including null, writes DISTANCE_RANGE and uses message 2.
                if ("DVRY_DISTANCE".equals(distanceDialog.distanceDialog.dataType)) {
                    PrefsHelper.getInstance().putInt4("DVRY_DISTANCE_RANGE", distanceDialog.distance);
                    String text = String.format(distanceDialog.distanceDialog.getResources().getString(R.string.main_distance_set_msg_1), distanceDialog.distance);
                    Toast.makeText(DeliveryApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
                } else {
                    PrefsHelper.getInstance().putInt4("DISTANCE_RANGE", distanceDialog.distance);
                    String text = String.format(distanceDialog.distanceDialog.getResources().getString(R.string.main_distance_set_msg_2), distanceDialog.distance);
                    Toast.makeText(DeliveryApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
                }
                distanceDialog.distanceDialog.setResult(Activity.RESULT_OK);
                distanceDialog.distanceDialog.finish();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), response1.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            // Progress is hidden after a success, a refusal or an exception.
            distanceDialog.distanceDialog.hideProgress();
        }
    }
}
