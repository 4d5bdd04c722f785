/*
 * Hands the reply to a card log save request to SaveCardLogRunnable on PaymentDialog's UI thread.
 * A request error leads to no action.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.json.TcpManager;

class PaymentCardSaveListener implements TcpManager.TCPListener {
    final PaymentDialog dialog;

    PaymentCardSaveListener(PaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String str) {
        dialog.runOnUiThread(new SaveCardLogRunnable(this, str));
    }

    @Override
    public void onError(String str) {  }
}
