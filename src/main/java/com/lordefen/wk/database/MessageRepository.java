package com.lordefen.wk.database;

import io.realm.Realm;
import io.realm.RealmQuery;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.util.PrefsHelper;

import java.util.ArrayList;

/**
 * Singleton. saveMessages, upsertMessage and deleteAllMessages are synchronized on the one
 * instance, so they never run at the same time.
 */
public class MessageRepository {

    private static volatile MessageRepository instance;

    private final String className = getClass().getCanonicalName();
    private PreferenceHelper store;
    private PrefsHelper helper;

    private MessageRepository() {
        store = new PreferenceHelper(DeliveryApplication.getAppContext());
        helper = PrefsHelper.getInstance();
    }

    /**
     * Every call takes the class lock, so two threads cannot both see null and build two
     * instances.
     */
    public static MessageRepository getInstance() {
        synchronized(MessageRepository.class) {
            if (instance == null)
                instance = new MessageRepository();
        }

        return instance;
    }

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

    synchronized PushMessage upsertMessage(Realm realm, PushMessage temp) {

        if (temp == null)
            return null;

        // Matches on the field name string "MSG_NO", which must equal the field name in
        // PushMessage.
        RealmQuery<PushMessage> query = realm.where(PushMessage.class).equalTo("MSG_NO", temp.ra());

        PushMessage realMsg = query.findFirst();
        // When no existing row matches, realm.createObject is called with the same MSG_NO instead.
        if (realMsg == null)
            realMsg = realm.createObject(PushMessage.class, temp.ra());

        // Every field but MSG_NO is copied; a field missing from this list is not updated.
        realMsg.setPutDate(temp.Pa());
        realMsg.setChannelType(temp.Ra());
        realMsg.setViewType(temp.Ma());
        realMsg.setMsgTypeCode(temp.ba());
        realMsg.setMsgTitle(temp.Qa());
        realMsg.setMsgContent(temp.Ba());
        realMsg.setBtn1Type(temp.ga());
        realMsg.setBtn1Text(temp.sa());
        realMsg.setBtn2Type(temp.lb());
        realMsg.setBtn2Text(temp.Ia());
        realMsg.setBtn3Type(temp.Ja());
        realMsg.setBtn3Text(temp.Xa());
        realMsg.setConType(temp.Ga());
        realMsg.setConSeqNo(temp.ka());
        realMsg.setAddValue1(temp.Wa());
        realMsg.setAddValue2(temp.cb());
        realMsg.setAddValue3(temp.Ya());
        realMsg.setSndGrpType(temp.fb());
        realMsg.setSndGrpCode(temp.Aa());
        realMsg.setSndGrpId(temp.la());
        realMsg.setSndDeviceId(temp.wa());
        realMsg.setSndDeviceType(temp.F());
        realMsg.setMsgSound(temp.La());
        realMsg.setModDate(temp.q());
        realMsg.setConfYn(temp.V());
        realMsg.setRcvGrpType(temp.P());
        realMsg.setRcvGrpCode(temp.ab());
        realMsg.setRcvGrpId(temp.ha());
        realMsg.setRcvDeviceId(temp.Ua());
        realMsg.setRcvDeviceType(temp.W());

        return realMsg;
    }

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
