/*
 * Handles the server reply to the WKA3 location request sent by GpsLocationManager.sendLocation,
 * logging success when the parsed code is "1" and an error otherwise.
 */
package com.lordefen.wk.service;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util2.GsonUtil;

final class LocationSendListener implements TcpManager.TCPListener {

    @Override
    public void onResponse(String res) {
        try {
            BaseResponse base = GsonUtil.getInstance().fromJson(res, BaseResponse.class);

            // With the literal first, a missing code falls to the error log; a parse failure or a
            // null base ends in the catch.
            if ("1".equals(base.code)) {
                AppUtils.log("i", GpsLocationManager.TAG + " Success Send Location - tcpSendLoc");
            } else {
                AppUtils.log("i", GpsLocationManager.TAG + " Err Send Location - tcpSendLoc");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String err) {
    }
}
