/*
 * Parses an app version reply on the UI thread and acts on it. A code of "1" with a first row
 * whose value0 is "Y" goes on to requestAttendCdChange("0001"), and any other value0 opens an
 * update dialog whose button UpdateDialogClickListener handles. Any code other than "1" shows the
 * reply's message in a toast.
 */
package com.lordefen.wk.fragment;

import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.AppVersionResponse;
import com.lordefen.wk.util2.GsonUtil;

class AppVersionRunnable implements Runnable {
    final AppVersionListener listener;
    final String response;

    AppVersionRunnable(AppVersionListener appVersionListener, String str) {
        this.listener = appVersionListener;
        this.response = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            AppVersionResponse resAppVersion = GsonUtil.getInstance().fromJson(this.response, AppVersionResponse.class);
            if ("1".equals(resAppVersion.code)) {
                // An empty rows1 throws here, and the catch only logs it, so neither the request
                // nor the dialog happens.
                if (resAppVersion.rows1.get(0).value0.equals("Y")) {
                    this.listener.fragment.requestAttendCdChange("0001");
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this.listener.fragment.getActivity());
                    dialog.setMessage(R.string.app_version_update_msg);
                    dialog.setPositiveButton(R.string.app_version_update_btn, new UpdateDialogClickListener(this, resAppVersion));
                    dialog.show();
                }
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resAppVersion.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so the fragment is notified after success, a failed parse or an error
            // code alike; on the dialog path this happens right after show, before the user
            // answers.
            this.listener.fragment.notifyActivityPaused();
        }
    }
}
