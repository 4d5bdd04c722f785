/*
 * TCP callback for TermsActivity that posts each reply to TermsResponseTask on the UI thread.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class TermsTcpListener implements TcpManager.TCPListener {
    final TermsActivity activity;

    TermsTcpListener(TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
            activity.runOnUiThread(new TermsResponseTask(this, response));

    }

    @Override
    public void onError(String msg) {
        // The error display is wrapped so that an exception there cannot skip hideProgress in
        // finally, which is called directly here rather than posted through runOnUiThread.
        try{
            new AppUtils.ErrMsg().execute(msg);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally{
            activity.hideProgress();
        }
    }
}
