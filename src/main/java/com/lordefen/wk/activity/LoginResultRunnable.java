/*
 * Finishes a login on the calling thread. It parses the server response with Gson and, when its
 * code is "1", rewrites the SH_DVRY_TYPE_CD_LIST preference as a JSON array of
 * DVRY_TYPE_CD/SHARE_TIME objects built from rows1. Parse errors are printed and swallowed, and
 * the user id is logged either way. The activity then opens MainActivity when the listener's
 * message is "Y" and TermsActivity otherwise, hiding progress and finishing itself in both cases.
 */
package com.lordefen.wk.activity;

import android.content.Intent;

import com.lordefen.wk.response.ShareDeliveryResponse;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.GsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class LoginResultRunnable implements Runnable {

    final DeliveryTcpListener outer;

    final String requestParam;

    LoginResultRunnable(DeliveryTcpListener outer, String requestParam) {
        this.outer = outer;
        this.requestParam = requestParam;
    }

    @Override
    public void run() {
        try {
            // 공유 배달 상품 유형이 있을 시 그 데이터를 preferences에 저장함
            ShareDeliveryResponse resShDvry = GsonUtil.getInstance().fromJson(requestParam, ShareDeliveryResponse.class);
            if ("1".equals(resShDvry.code)) {
                // Cleared first so that a response with an empty rows1 leaves an empty string
                // rather than a list from an earlier login.
                outer.prefs.putString("SH_DVRY_TYPE_CD_LIST", "");
                if (!CommonUtil.isEmpty2(resShDvry.rows1)) {
                    JSONArray arrObj = new JSONArray();
                    for (int i = 0; i < resShDvry.rows1.size(); i++) {
                        JSONObject obj = new JSONObject();
                        obj.put("DVRY_TYPE_CD", resShDvry.rows1.get(i).value0);
                        obj.put("SHARE_TIME", resShDvry.rows1.get(i).value2);

                        arrObj.put(obj);
                    }

                    outer.prefs.putString("SH_DVRY_TYPE_CD_LIST", arrObj.toString());
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Placed in finally so the login is logged even when the response fails to parse or
            // the JSON building throws.
            outer.activity.logger.info("[USER LOGIN] " + outer.prefs.getString("WK_ID", ""));
        }

        // Runs after the try block whatever the parse outcome, so navigation does not depend on
        // the share-delivery data.
        if (outer.message.equals("Y")) {
            // 정상 로그인
            outer.activity.startActivity(new Intent(outer.activity, MainActivity.class));
            outer.activity.hideProgress();
            outer.activity.finish();
        } else {
            // 미동의
            outer.activity.startActivity(new Intent(outer.activity, TermsActivity.class));
            outer.activity.hideProgress();
            outer.activity.finish();
        }
    }
}
