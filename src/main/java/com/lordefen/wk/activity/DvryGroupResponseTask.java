/*
 * Applies the delivery-group reply that MainTcpListener hands to the UI thread. On code "1" it
 * stores the reply value under LAST_DVRY_TYPE_CD_DATE. It applies the first parsed rows1 entry to
 * MainActivity, or refreshes the status text when rows1 is empty. It then saves three settings
 * from the first rows2 row and refreshes pay info. isFirstLoad becomes true before parsing,
 * whatever the outcome.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.DeliveryOptions;
import com.lordefen.wk.response.DvryGroupResponse;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.util2.OrderRules;

import java.util.ArrayList;

class DvryGroupResponseTask implements Runnable{
    private final MainTcpListener owner;
    private final String url;
    DvryGroupResponseTask(MainTcpListener owner,String url){
        this.owner=owner;
        this.url=url;
    }

    @Override
    public void run() {
        try{
            owner.activity.isFirstLoad=true;
            DvryGroupResponse resDvryGroupText = GsonUtil.getInstance().fromJson(url, DvryGroupResponse.class);
            if ("1".equals(resDvryGroupText.code)) {
                owner.client.putString("LAST_DVRY_TYPE_CD_DATE",resDvryGroupText.value);

                // Every row is parsed, but only element 0 is passed to applyDeliveryGroup.
                if (!CommonUtil.isEmpty2(resDvryGroupText.rows1)) {
                    ArrayList<DeliveryOptions> DvryGroupData = new ArrayList<>();
                    for (String row : resDvryGroupText.rows1) {
                        DeliveryOptions dvryGroup = OrderRules.parseDvryGroup(row);
                        // the parsed rows are not DvryGroup instances, so they go in through the raw list
                        ((ArrayList) DvryGroupData).add(dvryGroup);
                    }
                    owner.activity.applyDeliveryGroup((DeliveryOptions) ((ArrayList) DvryGroupData).get(0));
                } else {
                    owner.activity.updateDeliveryStatusText();
                }


                if (!CommonUtil.isEmpty2(resDvryGroupText.rows2)){
                    // This has its own try so a malformed rows2 row is only logged, and
                    // updatePayInfo below still runs.
                    try {
                        // String.split drops trailing empty strings, so the appended ';' keeps the
                        // last separator-delimited slot present. Fields are read in order: GPS
                        // distance, group interval, message-list interval.
                        String d2 = resDvryGroupText.rows2.get(0) + ";";

                        String[] data_field = d2.split("\u2502");
                        int pos=0;

                        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
                        PrefsHelper sharedPreferences = PrefsHelper.getInstance();
                        // A row "a│b" becomes ["a", "b;"]: WK_GPS_DISTANCE and DVRY_GRP_TIME are
                        // written, then index 2 throws and is caught, so MESSAGE_LIST_TIME keeps
                        // its previous value.
                        pref.putString("WK_GPS_DISTANCE", data_field[pos++]);
                        sharedPreferences.putInt4("DVRY_GRP_TIME",CommonUtil.parseSeconds(data_field[pos++]));
                        sharedPreferences.putInt4("MESSAGE_LIST_TIME",CommonUtil.parseSeconds(data_field[pos++]));
                    } catch (Exception e) {
                        Logger2.errorWithThrowable(owner.activity.TAG,e);
                    }
                }

                // This is isolated too, so a failure in updatePayInfo is logged here and never
                // reaches the outer handler.
                try{
                    owner.activity.updatePayInfo();
                }catch (Exception e ){
                    Logger2.errorWithThrowable(owner.activity.TAG,e);
                }

            }
        }catch (Exception e ){
            // This is reached by parse failures and any exception escaping the apply steps. A
            // non-"1" code skips everything after parsing without logging.
            owner.activity.isFirstLoad=true;
            Logger2.errorWithThrowable("getDvryGroup",e);
        }

    }
}
