package com.lordefen.wk.activity;

import android.view.View;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BankInfoResponse;
import com.lordefen.wk.util2.GsonUtil;

/**
 * Handles a bank info reply on the UI thread for ManageBankTcpListener. When code is "1", the
 * first rows1 entry decides whether the account layout is shown, and rows2 always fills the bank
 * list. Any other code shows the server's message. A parse failure or an empty rows1 shows the
 * generic error instead, and the progress indicator is hidden in every case.
 */
class BankInfoUpdateRunnable implements Runnable {
    final ManageBankTcpListener outer;
    final String response;

    BankInfoUpdateRunnable(ManageBankTcpListener parent, String response) {
        outer = parent;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            BankInfoResponse resWkBanckInfo = GsonUtil.getInstance().fromJson(response, BankInfoResponse.class);
            if ("1".equals(resWkBanckInfo.code)) {
                // An empty value0 in the first row means no account is registered, so the account
                // section is hidden rather than filled.
                if (resWkBanckInfo.rows1.get(0).value0.equals("")) {
                    outer.activity.myAccountLayout.setVisibility(View.GONE);
                } else {
                    outer.activity.myAccountLayout.setVisibility(View.VISIBLE);
                    outer.activity.showBankInfo(resWkBanckInfo.rows1.get(0));
                }
                outer.activity.loadBankList(resWkBanckInfo.rows2);
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resWkBanckInfo.message, Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            // Placed in finally so that the progress indicator is cleared on success, on a server
            // error and on an exception alike.
            outer.activity.hideProgress();
        }
    }
}
