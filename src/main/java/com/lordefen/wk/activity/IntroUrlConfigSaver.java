/*
 * Parses the URL config reply on the UI thread. For code "1" it saves one or two preferences for
 * each recognised value1 name, and rows with other names are skipped. A name that appears twice
 * keeps its last row's values. Whatever the outcome, startup continues with checkAutoPackage.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.UrlConfigResponse;
import com.lordefen.wk.util2.GsonUtil;

class IntroUrlConfigSaver implements Runnable {
    final IntroUrlTcpListener listener;
    final String response;

    IntroUrlConfigSaver(final IntroUrlTcpListener lst, final String resp) {
        listener = lst;
        response = resp;
    }

    @Override
    public void run() {
        try {
            UrlConfigResponse result = GsonUtil.getInstance().fromJson(response, UrlConfigResponse.class);
            if ("1".equals(result.code)) {
                if (result.rows1.size() > 0) {

                    PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
                    for (int i = 0; i < result.rows1.size(); i++) {
                        // equals is called on value1, so a null value1 throws and ends the loop.
                        // Rows already saved stay saved, and checkAutoPackage still runs.
                        if (result.rows1.get(i).value1.equals("ADDR_MAP_VIEW")) {
                            // Example: value2 "base/" and value6 "map" are stored as "base/map".
                            pref.putString("ADDR_MAP_VIEW_URL", result.rows1.get(i).value2 + result.rows1.get(i).value6);
                        } else if (result.rows1.get(i).value1.equals("ADDR_SEARCH")) {
                            pref.putString("ADDR_SEARCH", result.rows1.get(i).value2 + result.rows1.get(i).value6);
                        } else if (result.rows1.get(i).value1.equals("WEB_WK_INCOME")) {
                            pref.putString("WEB_WK_INCOME", result.rows1.get(i).value2);
                        } else if (result.rows1.get(i).value1.equals("BANK_OWNER")) {
                            // BANK_OWNER keeps its two parts under separate keys instead of
                            // joining them as the map and search rows do.
                            pref.putString("BANK_OWNER_BASE_URL", result.rows1.get(i).value2);
                            pref.putString("BANK_OWNER_SUB_URL", result.rows1.get(i).value6);
                        } else if (result.rows1.get(i).value1.equals("FILE_DOWN")) {
                            pref.putString("FILE_DOWN_URL", result.rows1.get(i).value2);
                        } else if (result.rows1.get(i).value1.equals("WEB_PAY_SEND_REQ")) {
                            pref.putString("WEB_PAY_SEND_REQ_URL", result.rows1.get(i).value2);
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so even a malformed reply moves startup on.
            listener.activity.checkAutoPackage();
        }

    }

}
