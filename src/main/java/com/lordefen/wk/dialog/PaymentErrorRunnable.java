/*
 * Runs on the UI thread when the payment TCP request reports an error. It toasts the error text,
 * refreshes the payment buttons and hides loading, then shows an alert whose only button uses
 * NoOpClickListener and just closes it. The two blocks are separate try/finally sections, so the
 * alert is still attempted if the first block fails.
 */
package com.lordefen.wk.dialog;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;

class PaymentErrorRunnable implements Runnable {
    final String message;
    final PaymentTcpListener5 listener;

    PaymentErrorRunnable(PaymentTcpListener5 listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            Toast.makeText(DeliveryApplication.getAppContext(), this.message, Toast.LENGTH_SHORT).show();
            this.listener.dialog.refreshPaymentButtons();
        } catch (Exception e) {
            e.printStackTrace();
            // If the error toast throws, err_msg is shown and the buttons are still refreshed.
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
            this.listener.dialog.refreshPaymentButtons();
        } finally {
            this.listener.dialog.hideLoading();
        }

        try {
            android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this.listener.dialog);
            // The alert text tells the user the card was approved and asks them to press the
            // complete button again.
            dialog.setMessage("카드승인 되었습니다.\n완료 버튼을 다시 눌러주세요.");
            // The negative button only closes the alert, since NoOpClickListener does nothing.
            dialog.setNegativeButton("확인", new NoOpClickListener(this));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.listener.dialog.hideLoading();
        }
    }
}
