/*
 * List click callback that asks PaymentDialog.buildSmartPayUrl for a URL from the chosen index and
 * code "0200", then opens it with an ACTION_VIEW intent on request code 200. When the URL is
 * empty, a toast saying there is no payment information is shown instead.
 */
package com.lordefen.wk.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.util2.CommonUtil;

class PaymentUrlClickListener implements DialogInterface.OnClickListener {
    final com.lordefen.wk.dialog.PaymentDialog paymentDialog;

    PaymentUrlClickListener(com.lordefen.wk.dialog.PaymentDialog paymentDialog) {
        this.paymentDialog = paymentDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String url = this.paymentDialog.buildSmartPayUrl(which, "0200");

        if (CommonUtil.isEmpty2((Object) url)) {
            Toast.makeText(DeliveryApplication.getAppContext(), "결제 정보가 없습니다.", Toast.LENGTH_SHORT).show();

        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            paymentDialog.startActivityForResult(intent, 200);
        }

        // The list is dismissed whether or not a URL was found.
        dialog.dismiss();
    }
}
