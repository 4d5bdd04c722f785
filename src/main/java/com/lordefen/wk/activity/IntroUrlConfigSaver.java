package com.lordefen.wk.activity;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.UrlConfigResponse;
import com.lordefen.wk.util2.GsonUtil;

/**
 * Saves the server-supplied URLs into preferences, then always continues startup with
 * checkAutoPackage, whatever the parse outcome.
 */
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
            // Only code "1" stores anything; other codes, an empty list or a parse failure leave
            // previously saved values as they were.
            if ("1".equals(result.code)) {
                if (result.items.size() > 0) {

                    PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
                    for (int i = 0; i < result.items.size(); i++) {
                        // Unknown keys are skipped; a repeated key overwrites the value stored for
                        // the earlier one.
                        if (result.items.get(i).key.equals("ADDR_MAP_VIEW")) {
                            pref.putString("ADDR_MAP_VIEW_URL", result.items.get(i).baseUrl + result.items.get(i).subUrl);
                        } else if (result.items.get(i).key.equals("ADDR_SEARCH")) {
                            pref.putString("ADDR_SEARCH", result.items.get(i).baseUrl + result.items.get(i).subUrl);
                        } else if (result.items.get(i).key.equals("WEB_WK_INCOME")) {
                            pref.putString("WEB_WK_INCOME", result.items.get(i).baseUrl);
                        } else if (result.items.get(i).key.equals("BANK_OWNER")) {
                            // This entry keeps base and sub parts under separate keys instead of
                            // joining them.
                            pref.putString("BANK_OWNER_BASE_URL", result.items.get(i).baseUrl);
                            pref.putString("BANK_OWNER_SUB_URL", result.items.get(i).subUrl);
                        } else if (result.items.get(i).key.equals("FILE_DOWN")) {
                            pref.putString("FILE_DOWN_URL", result.items.get(i).baseUrl);
                        } else if (result.items.get(i).key.equals("WEB_PAY_SEND_REQ")) {
                            pref.putString("WEB_PAY_SEND_REQ_URL", result.items.get(i).baseUrl);
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally so startup goes on after a bad or unparseable response.
            listener.activity.checkAutoPackage();
        }

    }

}
