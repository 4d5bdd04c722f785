/*
 * Parses the system code reply on the UI thread. With code "1" and at least one row, it stores
 * each row's value2 and value10 as DT_CODE and DT_VALUE_2 objects in a JSON array under
 * ORG_ORD_PATH_CD_LIST. Afterwards, on every path, it clears the three last-sync-date keys and
 * calls requestLocation to continue startup.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.SystemCodeResponse;
import com.lordefen.wk.util2.GsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class IntroSystemCodeSaver implements Runnable {
    final IntroSyncTcpListener parent;
    final String response;

    IntroSystemCodeSaver(IntroSyncTcpListener p, final String resp) {
        parent = p;
        response = resp;
    }

    @Override
    public void run() {
        try {
            SystemCodeResponse result = GsonUtil.getInstance().fromJson(response, SystemCodeResponse.class);
            if ("1".equals(result.code)) {
                // An empty row list keeps the previously stored list unchanged.
                if (result.rows1.size() > 0) {
                    PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
                    JSONArray arrObj = new JSONArray();
                    for (int i = 0; i < result.rows1.size(); i++) {
                        JSONObject obj = new JSONObject();
                        obj.put("DT_CODE", result.rows1.get(i).value2);
                        obj.put("DT_VALUE_2", result.rows1.get(i).value10);
                        arrObj.put(obj);
                    }
                    pref.putString("ORG_ORD_PATH_CD_LIST", arrObj.toString());
                }
            }
        } catch (Exception e) {
            // ignored; the sync dates are reset below either way
        } finally {
            // A new PreferenceHelper is made here because the one above exists only when rows were
            // present.
            PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
            pref.putString("LAST_SYNC_DATE", "");
            pref.putString("LAST_LOGI_SYNC_DATE", "");
            pref.putString("LAST_HUB_SYNC_DATE", "");
            // Reached after success, a non-"1" code and an exception alike.
            parent.activity.requestLocation();
        }
    }
}
