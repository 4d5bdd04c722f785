/*
 * Keeps push messages in the default Realm, one row per MSG_NO. saveMessages and deleteAllMessages
 * each open a Realm, queue a transaction object with executeTransactionAsync, and close their own
 * instance. For saves, SaveMessagesTransaction calls back into upsertMessage for each message
 * inside that write transaction. The private constructor means getInstance hands out the single
 * repository, and its synchronized methods all lock on that one object.
 */
package com.lordefen.wk.database;

import io.realm.Realm;
import io.realm.RealmQuery;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.util.PrefsHelper;

import java.util.ArrayList;

public class MessageRepository {

    /**
     * Set lazily inside the locked block of getInstance; volatile makes the assigned reference
     * visible to other threads.
     */
    private static volatile MessageRepository instance;

    private final String className = getClass().getCanonicalName();
    private PreferenceHelper store;
    private PrefsHelper helper;

    /**
     * Builds the PreferenceHelper from the application context and fetches the PrefsHelper
     * singleton once, when getInstance first creates the repository.
     */
    private MessageRepository() {
        store = new PreferenceHelper(DeliveryApplication.getAppContext());
        helper = PrefsHelper.getInstance();
    }

    /**
     * Takes the class lock on every call, so two threads racing on first use still create only one
     * repository.
     */
    public static MessageRepository getInstance() {
        synchronized(MessageRepository.class) {
            if (instance == null)
                instance = new MessageRepository();
        }

        return instance;
    }

    /**
     * Returns as soon as the transaction is queued; the writes run later on Realm's background
     * thread, and the method itself reports nothing back.
     */
    public synchronized void saveMessages(ArrayList<PushMessage> messages
            , Realm.Transaction.OnSuccess onSuccess
            , Realm.Transaction.OnError onError) {
        // If Realm.getDefaultInstance() throws, realm stays null and the finally skips close.
        // Otherwise the realm is closed even when realm.executeTransactionAsync throws.
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new SaveMessagesTransaction(this, messages), onSuccess, onError);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Must run inside a Realm write transaction, as SaveMessagesTransaction provides, because
     * createObject and the setters change managed data. A null message is skipped and gives null.
     * Example: a message with MSG_NO 42 and an existing row 42 overwrites that row's other 30
     * columns; with no row 42, one is created with key 42 first. Returns the managed row.
     */
    synchronized PushMessage upsertMessage(Realm realm, PushMessage temp) {

        if (temp == null)
            return null;

        RealmQuery<PushMessage> query = realm.where(PushMessage.class).equalTo("MSG_NO", temp.realmGet$MSG_NO());

        PushMessage realMsg = query.findFirst();
        // When no existing row matches, realm.createObject is called with the same MSG_NO instead.
        if (realMsg == null)
            realMsg = realm.createObject(PushMessage.class, temp.realmGet$MSG_NO());

        // Every field except the primary key is copied as is, so a null string in temp clears the
        // stored value.
        realMsg.setPutDate(temp.realmGet$putDate());
        realMsg.setChannelType(temp.realmGet$channelType());
        realMsg.setViewType(temp.realmGet$viewType());
        realMsg.setMsgTypeCode(temp.realmGet$msgTypeCode());
        realMsg.setMsgTitle(temp.realmGet$msgTitle());
        realMsg.setMsgContent(temp.realmGet$msgContent());
        realMsg.setBtn1Type(temp.realmGet$btn1Type());
        realMsg.setBtn1Text(temp.realmGet$btn1Text());
        realMsg.setBtn2Type(temp.realmGet$btn2Type());
        realMsg.setBtn2Text(temp.realmGet$btn2Text());
        realMsg.setBtn3Type(temp.realmGet$btn3Type());
        realMsg.setBtn3Text(temp.realmGet$btn3Text());
        realMsg.setConType(temp.realmGet$conType());
        realMsg.setConSeqNo(temp.realmGet$conSeqNo());
        realMsg.setAddValue1(temp.realmGet$addValue1());
        realMsg.setAddValue2(temp.realmGet$addValue2());
        realMsg.setAddValue3(temp.realmGet$addValue3());
        realMsg.setSndGrpType(temp.realmGet$sndGrpType());
        realMsg.setSndGrpCode(temp.realmGet$sndGrpCode());
        realMsg.setSndGrpId(temp.realmGet$sndGrpId());
        realMsg.setSndDeviceId(temp.realmGet$sndDeviceId());
        realMsg.setSndDeviceType(temp.realmGet$sndDeviceType());
        realMsg.setMsgSound(temp.realmGet$msgSound());
        realMsg.setModDate(temp.realmGet$modDate());
        realMsg.setConfYn(temp.realmGet$confYn());
        realMsg.setRcvGrpType(temp.realmGet$rcvGrpType());
        realMsg.setRcvGrpCode(temp.realmGet$rcvGrpCode());
        realMsg.setRcvGrpId(temp.realmGet$rcvGrpId());
        realMsg.setRcvDeviceId(temp.realmGet$rcvDeviceId());
        realMsg.setRcvDeviceType(temp.realmGet$rcvDeviceType());

        return realMsg;
    }

    /**
     * Queues removal of every stored message and returns immediately, following the same
     * asynchronous path as saveMessages.
     */
    public synchronized void deleteAllMessages(Realm.Transaction.OnSuccess onSuccess
            , Realm.Transaction.OnError onError) {

        // Realm.init gets the application context before Realm.getDefaultInstance() here, unlike
        // in saveMessages.
        Realm.init(DeliveryApplication.getAppContext());

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new DeleteAllMessagesTransaction(this), onSuccess, onError);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }
}
