/*
 * Handles one message-list response from the server, selecting its action from the response code.
 * For code "1" it parses each row into a PushMessage and checks whether an account is set. Without
 * an account it records only the first row's MOD_DATE. With one, it notifies for each message
 * whose MSG_NO is not yet in Realm and applies the range value of type 5002 messages. It then
 * saves all parsed messages and, on success, opens 7001/7002 messages and records the response
 * value as the sync date. Code "3" resets both sync markers and deletes all stored messages; any
 * other code is shown as a toast.
 */
package com.lordefen.wk.service;

import android.content.Intent;
import android.widget.Toast;

import com.lordefen.wk.activity.RealMessageActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.MessageRepository;
import com.lordefen.wk.database.PushMessage;
import com.lordefen.wk.response.ApiResponse;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.util2.MessageParser;
import com.lordefen.wk.util2.StringUtil;

import io.realm.Realm;

import java.util.ArrayList;

class RealMessageSyncTask implements Runnable {

    /**
     * Supplies the account and the preference store that this task reads and writes.
     */
    final TcpResponseHandler owner;
    final String response;

    RealMessageSyncTask(TcpResponseHandler owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {

        Realm realm = Realm.getDefaultInstance();

        try {

            ApiResponse resRealMessage = GsonUtil.getInstance().fromJson(response, ApiResponse.class);

            // Comparing from the literal side means a null code falls to the toast branch instead
            // of throwing.
            if ("1".equals(resRealMessage.code)) {

                if (!CommonUtil.isEmpty2(resRealMessage.rows1)) {

                    final ArrayList<PushMessage> realMsgList_Add = new ArrayList<>();
                    final ArrayList<PushMessage> realMsgList_Update = new ArrayList<>();

                    // Rows keep the server's order, so index 0 below is the first row sent, not
                    // necessarily the oldest.
                    for (String row : resRealMessage.rows1) {
                        PushMessage realMsg = MessageParser.parseMessage(row);
                        realMsgList_Add.add(realMsg);
                    }

                    if (CommonUtil.isEmpty2((Object) owner.account)) {
                        // Without an account no notification is shown, but the messages are still
                        // saved below. Because this date is stored, PendingMessageCheckTask skips
                        // every message whose MOD_DATE is not later than it.
                        owner.preferences.putLong("LAST_REALMSG_MOD_DATE", realMsgList_Add.get(0).getModDate());
                    } else {
                        // Every notification in this loop is shown with the same id, 9999.
                        int NotifyId = 9999;
                        for (int i = 0; i < realMsgList_Add.size(); i++) {
                            // The lookup runs before the save below, so "new" means not yet in
                            // Realm; two rows with the same MSG_NO in one batch are both treated
                            // as new.
                            PushMessage oldRealMessage = realm.where(PushMessage.class).equalTo("MSG_NO", realMsgList_Add.get(i).getMsgNo()).findFirst();

                            if (CommonUtil.isEmpty2(oldRealMessage)) {
                                //새메시지 갱신.
                                MessageSyncManager.showNotification(realMsgList_Add.get(i).getMsgTitle(), realMsgList_Add.get(i).getMsgContent(), realMsgList_Add.get(i).getMsgSound(), NotifyId);

                                if (realMsgList_Add.get(i).getMsgTypeCode().equals("5002")) {
                                    // The value is stored as text and then read back as an int.
                                    // DISTANCE_RANGE is only ever raised here: with DISTANCE_RANGE
                                    // at 5, an AddValue2 of "8" sets it to 8, while "3" leaves it
                                    // at 5.
                                    owner.preferences.putString("FIND_MIN_RANGE", realMsgList_Add.get(i).getAddValue2());
                                    int IFMR = StringUtil.parseInt(owner.preferences.getString("FIND_MIN_RANGE", "0"));
                                    if (IFMR > PrefsHelper.getInstance().getInt("DISTANCE_RANGE", 5))
                                        PrefsHelper.getInstance().putInt4("DISTANCE_RANGE", IFMR);
                                }
                            }
                        }
                    }

                    // Activity launches and the sync-date update happen only in the success
                    // callback, so a failed save just logs and leaves LAST_REALMSG_SYNC_DATE
                    // unchanged.
                    MessageSyncManager.database.saveMessages(realMsgList_Add, () -> {

                        if (!CommonUtil.isEmpty2((Object) owner.account)) {

                            //grade_Change MsgTypeCode == ('7002','7001')
                            for (PushMessage realMessage : realMsgList_Add) {
                                // These are the codes that PendingMessageCheckTask skips, so they
                                // are opened here instead, one activity per message, whether or
                                // not the message was new.
                                if (realMessage.getMsgTypeCode().equals("7002") ||
                                        realMessage.getMsgTypeCode().equals("7001")) {
                                    Intent intent_Noti = new Intent(DeliveryApplication.getAppContext(), RealMessageActivity.class);
                                    intent_Noti.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent_Noti.putExtra("MSG_NO", realMessage.getMsgNo());
                                    DeliveryApplication.getAppContext().startActivity(intent_Noti);
                                }
                            }
                        }

                        if (!CommonUtil.isEmpty2((Object) resRealMessage.value)) {
                            owner.preferences.putString("LAST_REALMSG_SYNC_DATE", resRealMessage.value);
                        }
                    }, error -> {
                        //on Error

                        Logger2.logError(MessageSyncManager.tag, "realMsgLoading", error);
                    });
                } else {
                    // An empty row list still advances the sync date when the server sends a
                    // value.
                    if (!CommonUtil.isEmpty2((Object) resRealMessage.value)) {
                        owner.preferences.putString("LAST_REALMSG_SYNC_DATE", resRealMessage.value);
                    }
                }
            } else if ("3".equals(resRealMessage.code)) {
                try {
                    // After this reset, PendingMessageCheckTask treats every unconfirmed message
                    // as pending again.
                    owner.preferences.putString("LAST_REALMSG_SYNC_DATE", "");
                    owner.preferences.putLong("LAST_REALMSG_MOD_DATE", 0L);
                    MessageRepository.getInstance().deleteAllMessages(new DeleteAllLogSuccessCallback(this), new DeleteAllLogErrorCallback(this));
                } catch (Exception e) {
                    Logger2.errorWithThrowable(MessageSyncManager.tag, e);
                }
            } else {
                // Covers every code other than "1" and "3", including a null code.
                Toast.makeText(DeliveryApplication.getAppContext(), resRealMessage.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(MessageSyncManager.tag, e);
        } finally {
            // Closing Realm and scheduling the next fetch here keeps message sync going.
            if (realm != null) realm.close();
            MessageSyncManager.handler.scheduleMessageList(false);
        }
    }
}
