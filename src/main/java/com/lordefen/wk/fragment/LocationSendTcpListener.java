/*
 * Handles the reply to a location send made for LeftInfoFragment: the JSON reply is parsed as a
 * BaseResponse and only logged as success or failure, while a transport error is reported through
 * AppUtils.ErrMsg.
 */
package com.lordefen.wk.fragment;

import android.util.Log;

import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.AppUtils;

class LocationSendTcpListener implements TcpManager.TCPListener {
    final LeftInfoFragment fragment;

    /**
     * Instantiates a new Location send tcp listener.
     *
     * @param leftInfoFragment the left info fragment
     */
    LocationSendTcpListener(LeftInfoFragment leftInfoFragment) {
        this.fragment = leftInfoFragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            BaseResponse resPocLog = GsonUtil.getInstance().fromJson(response, BaseResponse.class);
            // Code "1" marks success, and any other code, including a null one, is logged as an
            // error; a reply that cannot be parsed ends in the catch and is only printed.
            if ("1".equals(resPocLog.code)) {
                Log.i("Location Service", "Success Send Location - tcpSendLoc ");
            } else {
                Log.i("Location Service", "Err Send Location - tcpSendLoc");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        try {
            new AppUtils.ErrMsg().execute(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
