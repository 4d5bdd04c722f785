/*
 * Parses the JSON string held in serviceName as an AppVersionResponse and acts on it. With code
 * "1" and value0 "Y" in the first row, it logs in with the typed id and password and toasts value1
 * when present. Any other value0 shows an update dialog whose button uses OpenUrlClickListener.
 * Any other code toasts the server message.
 */
package com.lordefen.wk.activity;

import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.AppVersionResponse;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.GsonUtil;

class VersionCheckTask implements Runnable {
    final TcpResponseListener outer;
    final String serviceName;

    VersionCheckTask(TcpResponseListener outer, String serviceName) {
        this.outer = outer;
        this.serviceName = serviceName;
    }

    @Override
    public void run() {
        try {
            GsonUtil gson = GsonUtil.getInstance();
            AppVersionResponse resAppVersion = gson.fromJson(this.serviceName, AppVersionResponse.class);
            String resultCode = resAppVersion.code;
            if ("1".equals(resultCode)) {
                // An empty rows1 makes get(0) throw. The catch only prints the error, and finally
                // still hides loading.
                if (resAppVersion.rows1.get(0).value0.equals("Y")) {
                    this.outer.activity.login(this.outer.activity.idInput.getText().toString(), this.outer.activity.passwordInput.getText().toString());
                    if (!CommonUtil.isEmpty2(resAppVersion.rows1.get(0).value1)) {
                        Toast.makeText(DeliveryApplication.getAppContext(), resAppVersion.rows1.get(0).value1, Toast.LENGTH_LONG).show();
                    }
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this.outer.activity);
                    dialog.setMessage(R.string.app_version_update_msg);
                    dialog.setPositiveButton(R.string.app_version_update_btn, new OpenUrlClickListener(this, resAppVersion));
                    dialog.show();
                }
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resAppVersion.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including a parse failure, so the loading indicator is not left
            // showing.
            this.outer.activity.hideLoading();
        }
    }
}
