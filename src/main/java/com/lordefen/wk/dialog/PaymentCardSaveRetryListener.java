/*
 * Hands the reply to a retried card log save to SaveCardLogRetryRunnable on PaymentDialog's UI
 * thread. A request error leads to no action or log.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.json.TcpManager;

class PaymentCardSaveRetryListener implements TcpManager.TCPListener {
    final PaymentDialog dialog;

    PaymentCardSaveRetryListener(PaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String responseJson) {
        dialog.runOnUiThread(new SaveCardLogRetryRunnable(this, responseJson));
    }

    @Override
    public void onError(String err) { /* nothing to do */ }
}
