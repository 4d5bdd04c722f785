/*
 * Applies a distance-setting reply on the UI thread. On code "1" it stores the requested distance
 * in preferences under a key chosen by the dialog's dataType. It then shows a formatted
 * confirmation toast and finishes the dialog with RESULT_OK. Any other code shows the server
 * message and leaves the dialog open.
 */
package com.lordefen.wk.dialog;

import android.app.Activity;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util2.GsonUtil;

class DistanceSettingResponseRunnable implements Runnable {
    final DistanceSettingListener parent;
    final String response;

    DistanceSettingResponseRunnable(DistanceSettingListener parent, String response){
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            BaseResponse response1 = GsonUtil.getInstance().fromJson(response, BaseResponse.class);
            // The indicator is hidden before the code is checked, so it is gone whether the dialog
            // then finishes or stays open.
            parent.dialog.hideProgress();
            if("1".equals(response1.code)) {
                String toastMsg = "";
                // Only a dataType of exactly "DVRY_DISTANCE" writes the delivery key. Any other
                // value, null included, writes NEWDEIL_DISTANCE_RANGE.
                if("DVRY_DISTANCE".equals(parent.dialog.dataType)) {
                    PrefsHelper.getInstance().putFloat2("NEWDEIL_DVRY_DISTANCE_RANGE", parent.distance);
                    // The distance is a float, so the string resource needs a placeholder that
                    // accepts a float, such as %.1f, for String.format to succeed.
                    toastMsg = String.format(parent.dialog.getResources().getString(R.string.main_distance_newdeil_set_msg_1), parent.distance);
                    Toast.makeText(DeliveryApplication.getAppContext(), toastMsg, Toast.LENGTH_SHORT).show();
                }else {
                    PrefsHelper.getInstance().putFloat2("NEWDEIL_DISTANCE_RANGE", parent.distance);
                    toastMsg = String.format(parent.dialog.getResources().getString(R.string.main_distance_newdeil_set_msg_2), parent.distance);
                    Toast.makeText(DeliveryApplication.getAppContext(), toastMsg, Toast.LENGTH_SHORT).show();
                }
                parent.dialog.setResult(Activity.RESULT_OK);
                parent.dialog.finish();
            }else{
                Toast.makeText(DeliveryApplication.getAppContext(), response1.message, Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e){
            // Any exception, such as a parse failure, ends here with a generic error toast, and
            // the dialog is not finished.
            e.printStackTrace();
            parent.dialog.hideProgress();
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        }
    }
}
