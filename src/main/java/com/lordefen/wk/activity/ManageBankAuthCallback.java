/*
 * Retrofit callback for the account holder check. With HTTP 200 and a body whose resCode is
 * "0000", it compares the returned bankOwner with the name typed into newOwnerInput and toasts a
 * match or mismatch, recolouring the field. Other resCodes toast resMsg. Non-200 replies,
 * exceptions and failures toast the generic error, and every path ends by hiding progress.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.BankAccountRequest;
import com.lordefen.wk.util2.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ManageBankAuthCallback implements Callback<BankAccountRequest> {
    final ManageBankActivity activity;

    ManageBankAuthCallback(final ManageBankActivity act) {
        activity = act;
    }

    @Override
    public void onResponse(Call<BankAccountRequest> call, Response<BankAccountRequest> response) {
        try {
            // Any value other than 200 from code() shows the generic error; a null body shows
            // nothing.
            if (response.code() == 200) {
                BankAccountRequest body = response.body();
                if (body != null) {
                    // A null resCode throws here and is handled by the catch, which shows the
                    // generic error.
                    if (body.resCode.equals("0000")) {
                        // The comparison is exact, so extra spaces or a different case count as a
                        // mismatch. A null bankOwner throws into the catch.
                        if (body.bankOwner.equals(activity.newOwnerInput.getText().toString())) {
                            Toast.makeText(DeliveryApplication.getAppContext(), "계좌의 예금주가 일치 합니다.", Toast.LENGTH_SHORT).show();
                            activity.newOwnerInput.setTextColor(activity.getResources().getColor(R.color.text_1));
                        } else {
                            Toast.makeText(DeliveryApplication.getAppContext(), "계좌의 예금주가 불일치 합니다.", Toast.LENGTH_SHORT).show();
                            // A mismatch colours the field with text_10 and moves focus to it, so
                            // the name can be corrected.
                            activity.newOwnerInput.setTextColor(activity.getResources().getColorStateList(R.color.text_10));
                            activity.newOwnerInput.requestFocus();
                        }
                    } else {
                        Toast.makeText(DeliveryApplication.getAppContext(), body.resMsg, Toast.LENGTH_SHORT).show();
                    }

                    // Logged for every non-null body, whether the check passed or not.
                    Logger2.debug(activity.TAG, "resCode:" + body.resCode);
                    Logger2.debug(activity.TAG, "resMsg:" + body.resMsg);
                    Logger2.debug(activity.TAG, "bankOwner:" + body.bankOwner);
                }
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger2.logError(activity.TAG, "auth", e);
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            // Runs after the catch toast too, so progress never stays visible.
            activity.hideProgress();
        }
    }

    @Override
    public void onFailure(Call<BankAccountRequest> call, Throwable t) {
        // Network and conversion failures arrive here instead of onResponse and get the same
        // generic toast.
        Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        Logger2.errorWithThrowable(activity.TAG, t);
        activity.hideProgress();
    }

}
