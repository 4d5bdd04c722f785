/*
 * Parses the payment-terminal list returned for PaymentDialog and decides how payment starts. The
 * list is stored on the dialog; zero entries toast an error, one entry starts the matching payment
 * directly from its value0 code, and several entries fill vanNames and vanCodes and open a chooser
 * handled by VanSelectFromListClickListener. A null list toasts a retry message and requests order
 * info again, and hideLoading runs in finally.
 */
package com.lordefen.wk.dialog;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.VanListResponse;
import com.lordefen.wk.util2.GsonUtil;

class VanListResultRunnable implements Runnable {
    final String response;
    final PaymentTcpListener listener;
    VanListResultRunnable(PaymentTcpListener listener, String response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            VanListResponse resOrderVan;
            resOrderVan = GsonUtil.getInstance().fromJson(response, com.lordefen.wk.response.VanListResponse.class);
            // vanList is replaced before any check, so a null result also drops any list stored
            // earlier.
            this.listener.dialog.vanList = resOrderVan.rows1;
            if (this.listener.dialog.vanList != null) {
                // An empty list only shows pay_vanlist_err_msg; no payment starts and no chooser
                // opens.
                if (this.listener.dialog.vanList.size() == 0) {
                    Toast.makeText(DeliveryApplication.getAppContext(), R.string.pay_vanlist_err_msg, Toast.LENGTH_SHORT).show();
                } else if (this.listener.dialog.vanList.size() == 1) {
                    // A null value0 throws here and ends in the err_msg toast.
                    if (this.listener.dialog.vanList.get(0).value0.equals("0001")) {
                        this.listener.dialog.startKiccPayment();
                    } else if (this.listener.dialog.vanList.get(0).value0.equals("0002")) {
                        this.listener.dialog.startKsnetPayment();
                    } else if (this.listener.dialog.vanList.get(0).value0.equals("0003")) {
                        this.listener.dialog.startKismobilePayment();
                    } else if (this.listener.dialog.vanList.get(0).value0.equals("0004")) {
                        this.listener.dialog.startNicePayment();
                    }
                } else {
                    // vanNames and vanCodes are parallel arrays sized to the list, so the index
                    // the chooser reports picks the code at the same position; with three entries,
                    // tapping the second row reads vanCodes[1].
                    this.listener.dialog.vanNames = new CharSequence[this.listener.dialog.vanList.size()];
                    this.listener.dialog.vanCodes = new String[this.listener.dialog.vanList.size()];
                    for (int i = 0; i < this.listener.dialog.vanList.size(); i++) {
                        // The chooser labels come from value7 while the codes that pick the
                        // payment flow come from value0 of the same entry.
                        this.listener.dialog.vanNames[i] = this.listener.dialog.vanList.get(i).value7;
                        this.listener.dialog.vanCodes[i] = this.listener.dialog.vanList.get(i).value0;
                    }

                    // The chooser is built on the PaymentDialog itself, and its item taps go to
                    // VanSelectFromListClickListener.
                    android.support.v7.app.AlertDialog.Builder VanSelectedDialog = new android.support.v7.app.AlertDialog.Builder(this.listener.dialog);
                    VanSelectedDialog.setTitle(R.string.pay_vanselect_title);
                    VanSelectedDialog.setItems(this.listener.dialog.vanNames, new VanSelectFromListClickListener(this));
                    VanSelectedDialog.show();
                }
            } else {
                // A null list is treated differently from an empty one: it shows a retry message
                // and asks the dialog to request order info again.
                Toast.makeText(DeliveryApplication.getAppContext(), R.string.pay_vanlist_re_msg, Toast.LENGTH_SHORT).show();
                this.listener.dialog.requestOrderInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or data failure shows the generic err_msg toast.
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            this.listener.dialog.hideLoading();
        }
    }
}
