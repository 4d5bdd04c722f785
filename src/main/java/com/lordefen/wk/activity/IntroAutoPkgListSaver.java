/*
 * Parses the config reply on the UI thread. With code "1" and at least one row, it stores each
 * row's value1 and value2 as CFG_NAME and CFG_VALUE objects in a JSON array under AUTO_PKG_LIST.
 * Whatever the outcome, startup continues with requestDeliveryRoute.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.UrlConfigResponse;
import com.lordefen.wk.util2.GsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class IntroAutoPkgListSaver implements Runnable {
    final IntroConfigTcpListener parent;
    final String response;

    IntroAutoPkgListSaver(IntroConfigTcpListener p, final String resp) {
        parent = p;
        response = resp;
    }

    @Override
    public void run() {
        try {
            UrlConfigResponse result = GsonUtil.getInstance().fromJson(response, UrlConfigResponse.class);
            if ("1".equals(result.code)) {
                // With no rows, the earlier AUTO_PKG_LIST is left as it is rather than replaced by
                // an empty array.
                if (result.rows1.size() > 0) {
                    PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
                    JSONArray arrObj = new JSONArray();
                    for (int i = 0; i < result.rows1.size(); i++) {
                        JSONObject obj = new JSONObject();
                        obj.put("CFG_NAME", result.rows1.get(i).value1);
                        obj.put("CFG_VALUE", result.rows1.get(i).value2);
                        arrObj.put(obj);
                    }
                    // Example: rows (A, x) and (B, y) are stored as a two-element array in row
                    // order.
                    pref.putString("AUTO_PKG_LIST", arrObj.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so a malformed reply still moves startup forward.
            parent.activity.requestDeliveryRoute();
        }
    }

}
