/*
 * Runs on WorkStatusController.handler to apply a share-delivery reply. On code "1", it rewrites
 * the SH_DVRY_TYPE_CD_LIST preference as a JSON array of DVRY_TYPE_CD and SHARE_TIME objects, then
 * requests a time sync. WorkStatusController.sendable ends true on every path, including parse
 * failures.
 */
package com.lordefen.wk.service;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lordefen.wk.response.ShareDeliveryResponse;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.GsonUtil;

class ShareDeliveryTask implements Runnable {
    final ShareDeliveryTcpListener owner;
    final String response;

    ShareDeliveryTask(ShareDeliveryTcpListener owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            WorkStatusController.sendable = true;
            ShareDeliveryResponse resShDvry = GsonUtil.getInstance().fromJson(response, ShareDeliveryResponse.class);
            if ("1".equals(resShDvry.code)) {//--- 성공요청
                // Cleared before rebuilding, so a success reply with no rows leaves an empty
                // string instead of the previous list.
                owner.prefs.putString("SH_DVRY_TYPE_CD_LIST", "");
                if (!CommonUtil.isEmpty2(resShDvry.rows1)) {
                    JSONArray arrObj = new JSONArray();
                    for (int i = 0; i < resShDvry.rows1.size(); i++) {
                        JSONObject obj = new JSONObject();
                        obj.put("DVRY_TYPE_CD", resShDvry.rows1.get(i).value0);
                        obj.put("SHARE_TIME", resShDvry.rows1.get(i).value2);
                        arrObj.put(obj);
                    }
                    owner.prefs.putString("SH_DVRY_TYPE_CD_LIST", arrObj.toString());
                }
                // Reached only after a successful reply; failures skip the time sync.
                WorkStatusController.requestTimeSync();
            }

        } catch (Exception e) {
            WorkStatusController.sendable = true;
            e.printStackTrace();
        } finally {
            WorkStatusController.sendable = true;
        }

    }
}
