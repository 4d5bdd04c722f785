/*
 * Shows at most one pending push message per run, and only while the app is not locked. It queries
 * Realm for unconfirmed PushMessage rows whose MOD_DATE is later than the stored
 * LAST_REALMSG_MOD_DATE. It then moves that stored date to the earliest row's MOD_DATE and
 * presents that row as a notice popup, a toast or a message screen. Because the stored date
 * advances by one row each run, successive runs step through pending messages in MOD_DATE order. A
 * row with the same MOD_DATE as one already shown is skipped by the strict comparison.
 */
package com.lordefen.wk.service;

import android.content.Intent;
import android.widget.Toast;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.activity.NoticePopActivity;
import com.lordefen.wk.activity.RealMessageActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.PushMessage;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.util2.StringUtil;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * Acts only on the first result, sorted by MOD_DATE ascending, each run. The busy flag is cleared in
 * finally on every path.
 */
class PendingMessageCheckTask implements Runnable {

    final MessageSyncManager.LocalTcp owner;

    PendingMessageCheckTask(MessageSyncManager.LocalTcp owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // Preferences and Realm are opened fresh on each run; the Realm instance is closed in
        // finally.
        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        Realm realm = Realm.getDefaultInstance();

        try {
            if (!DeliveryApplication.isLocked()) {
                // The default of 0 means that, before any date is stored, every unconfirmed
                // message qualifies.
                long LAST_REALMSG_MOD_DATE = pref.getLong("LAST_REALMSG_MOD_DATE", 0L);

                // Ascending sort makes index 0 the oldest message newer than the stored date.
                RealmResults<PushMessage> realMessageList = realm.where(PushMessage.class)
                        .greaterThan("MOD_DATE", LAST_REALMSG_MOD_DATE)
                        .equalTo("CONF_YN", "N")  //미확인 Y,N
                        .findAll().sort("MOD_DATE", Sort.ASCENDING);

                if (!CommonUtil.isEmpty2(realMessageList)) {
                    // The date is stored before anything is shown, so if showing the message
                    // throws, the same row is not picked again on the next run.
                    pref.putLong("LAST_REALMSG_MOD_DATE", realMessageList.get(0).getModDate());

                    // View type "2" opens the notice popup with NOTICE_TYPE "2"; view type "5"
                    // (below) opens the same popup with NOTICE_TYPE "3".
                    if (realMessageList.get(0).getViewType().equals("2")) {
                        Intent intent_Noti = new Intent(DeliveryApplication.getAppContext(), NoticePopActivity.class);
                        // The new-task flag is required because the activity is started from the
                        // application context rather than from an activity.
                        intent_Noti.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent_Noti.putExtra("SEQ_NO", realMessageList.get(0).getSndGrpId());
                        intent_Noti.putExtra("NOTICE_TYPE", "2");
                        DeliveryApplication.getAppContext().startActivity(intent_Noti);
                    } else if (realMessageList.get(0).getViewType().equals("5")) {
                        Intent intent_Noti = new Intent(DeliveryApplication.getAppContext(), NoticePopActivity.class);
                        intent_Noti.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent_Noti.putExtra("SEQ_NO", realMessageList.get(0).getSndGrpId());
                        intent_Noti.putExtra("NOTICE_TYPE", "3");
                        DeliveryApplication.getAppContext().startActivity(intent_Noti);
                    } else if (realMessageList.get(0).getChannelType().equals("1") && StringUtil.parseInt(realMessageList.get(0).getSndDeviceId()) < 4) {
                        Toast.makeText(DeliveryApplication.getAppContext(), realMessageList.get(0).getMsgContent(), Toast.LENGTH_SHORT).show();
                    } else if (realMessageList.get(0).getChannelType().equals("1") && StringUtil.parseInt(realMessageList.get(0).getSndDeviceId()) > 3) {
                        Toast.makeText(DeliveryApplication.getAppContext(), realMessageList.get(0).getMsgContent(), Toast.LENGTH_LONG).show();
                    } else {
                        //grade_Change MsgTypeCode == ('7002','7001')
                        if (realMessageList.get(0).getMsgTypeCode().equals("7002") ||
                                realMessageList.get(0).getMsgTypeCode().equals("7001"))
                            return;

                        // Reached only for type codes other than 7001 and 7002; those return
                        // early, which still runs finally after the stored date has already moved
                        // past them.
                        Intent intent_Noti = new Intent(DeliveryApplication.getAppContext(), RealMessageActivity.class);
                        intent_Noti.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent_Noti.putExtra("MSG_NO", realMessageList.get(0).getMsgNo());
                        DeliveryApplication.getAppContext().startActivity(intent_Noti);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are logged and not rethrown, so finally still runs.
            Logger2.errorWithThrowable(MessageSyncManager.tag, e);
        } finally {
            if (realm != null) realm.close();
            // Called on every path, including the locked case, an empty result and the early
            // return.
            MessageSyncManager.handler.scheduleSync(false);
        }
    }
}
