/*
 * Describes one push message as both a Gson-mapped object and a Realm row keyed by MSG_NO. Gson
 * reads and writes the fields under the short keys C_0 to C_30 instead of the Java names.
 * MessageRepository.upsertMessage copies a parsed instance into the stored row field by field,
 * through the realmGet$ readers and the public setters. On a plain instance every accessor just
 * reads or writes the public field; Realm's generated proxy subclass overrides them for managed
 * rows.
 */
package com.lordefen.wk.database;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_lordefen_wk_database_PushMessageRealmProxyInterface;

import java.io.Serializable;

/**
 * Realm-stored push message row. Each public field is written through its realmSet$ accessor
 * below. MessageRepository.upsertMessage copies every field except MSG_NO one by one, so a new
 * field needs its accessors and a copy line there too.
 */
public class PushMessage extends RealmObject implements Serializable, com_lordefen_wk_database_PushMessageRealmProxyInterface {
    /**
     * Primary key: upsertMessage looks rows up by the literal "MSG_NO" and passes this value to
     * createObject, so no setter copies it. A JSON message without C_0 leaves it at 0.
     */
    @SerializedName("C_0")
    @io.realm.annotations.PrimaryKey
    public long MSG_NO;        // Message No.
    /**
     * Stored as a long with no public getter; it reaches the row only through realmGet$putDate in
     * upsertMessage.
     */
    @SerializedName("C_1")
    public long putDate;      // Time of put
    @SerializedName("C_2")
    public String channelType; // Channel type
    @SerializedName("C_3")
    public String viewType;    // View type
    @SerializedName("C_4")
    public String msgTypeCode; // Message type
    @SerializedName("C_5")
    public String msgTitle;    // Title of Message
    @SerializedName("C_6")
    public String msgContent;  // Content of Message
    @SerializedName("C_7")
    public String btn1Type;    // Button 1 type
    @SerializedName("C_8")
    public String btn1Text;    // Button 1 text
    @SerializedName("C_9")
    public String btn2Type;    // Button 2 type
    @SerializedName("C_10")
    public String btn2Text;    // Button 2 text
    @SerializedName("C_11")
    public String btn3Type;    // Button 3 type
    @SerializedName("C_12")
    public String btn3Text;    // Button 3 text
    @SerializedName("C_13")
    public String conType;     // Connection type
    @SerializedName("C_14")
    public String conSeqNo;    // Connection number
    /**
     * Read by both getAddValue1 and getActionTarget, so a change here changes both.
     */
    @SerializedName("C_15")
    public String addValue1;   // Additional value 1
    @SerializedName("C_16")
    public String addValue2;   // Additional value 2
    @SerializedName("C_17")
    public String addValue3;   // Additional value 3
    /**
     * sndGrpType, sndGrpCode and sndDeviceType lack public getters, while sndGrpId and sndDeviceId
     * have them.
     */
    @SerializedName("C_18")
    public String sndGrpType;  // Sent group type
    @SerializedName("C_19")
    public String sndGrpCode;  // Sent group code
    @SerializedName("C_20")
    public String sndGrpId;    // Sent group id
    @SerializedName("C_21")
    public String sndDeviceId; // Sent device id
    @SerializedName("C_22")
    public String sndDeviceType; // Sent device type
    @SerializedName("C_23")
    public String msgSound;    // Sound of message
    @SerializedName("C_24")
    public long modDate;      // Time of modification
    /**
     * No public getter; upsertMessage reads it through realmGet$confYn and stores whatever string
     * arrives, including null.
     */
    @SerializedName("C_25")
    public String confYn;      // Check confirm
    /**
     * The five receiver fields from here to C_30 have setters but no public getters; they reach
     * the row only through their realmGet$ readers.
     */
    @SerializedName("C_26")
    public String rcvGrpType;  // Received group type
    @SerializedName("C_27")
    public String rcvGrpCode;  // Received group code
    @SerializedName("C_28")
    public String rcvGrpId;    // Received group id
    @SerializedName("C_29")
    public String rcvDeviceId; // Received device id
    @SerializedName("C_30")
    public String rcvDeviceType; // Received device type



    /**
     * The cast and the realm$injectObjectContext() call run only when this object is also an
     * io.realm.internal.RealmObjectProxy; otherwise the constructor does nothing.
     */
    public PushMessage() {
        if (this instanceof io.realm.internal.RealmObjectProxy) {
            ((io.realm.internal.RealmObjectProxy)this).realm$injectObjectContext();
        }
    }

    /**
     * Only MSG_NO and the fields read below it have public getters. The other fields are read
     * through their realmGet$ accessors below.
     */
    public long getMsgNo() { return this.realmGet$MSG_NO(); }
    /**
     * upsertMessage does not use this setter; a stored row gets its key when createObject receives
     * it.
     */
    public void setMsgNo(long msgNo) { this.realmSet$MSG_NO(msgNo); }

    /**
     * The public getters return whatever the realmGet$ reader gives, with no default or
     * conversion, so null strings reach callers as null.
     */
    public String getConSeqNo() { return this.realmGet$conSeqNo(); }
    public String getMsgTypeCode() { return this.realmGet$msgTypeCode(); }
    public String getMsgContent() { return this.realmGet$msgContent(); }
    public String getMsgTitle() { return this.realmGet$msgTitle(); }
    public String getChannelType() { return this.realmGet$channelType(); }
    public String getConType() { return this.realmGet$conType(); }
    public String getBtn1Type() { return this.realmGet$btn1Type(); }
    public String getBtn1Text() { return this.realmGet$btn1Text(); }
    public String getBtn2Type() { return this.realmGet$btn2Type(); }
    public String getBtn2Text() { return this.realmGet$btn2Text(); }
    public String getBtn3Type() { return this.realmGet$btn3Type(); }
    public String getBtn3Text() { return this.realmGet$btn3Text(); }
    public String getAddValue1() { return this.realmGet$addValue1(); }
    public String getAddValue2() { return this.realmGet$addValue2(); }
    public String getAddValue3() { return this.realmGet$addValue3(); }
    // A button of type 3 dials, and a "전화주세요." message carries the number in ADD_VALUE_1.
    public String getActionTarget() { return this.realmGet$addValue1(); }
    // The message row holds three add values; the answer sends the fourth and fifth empty.
    public String getAddValue4() { return ""; }
    public String getAddValue5() { return ""; }
    public long getModDate() { return this.realmGet$modDate(); }
    public String getViewType() { return this.realmGet$viewType(); }
    public String getSndGrpId() { return this.realmGet$sndGrpId(); }
    public String getSndDeviceId() { return this.realmGet$sndDeviceId(); }
    public String getMsgSound() { return this.realmGet$msgSound(); }

    /**
     * Each setter from here on forwards to its matching realmSet$ method, which is what lets a
     * managed proxy persist the value; upsertMessage calls all 30 of them.
     */
    public void setPutDate(long putDate) { this.realmSet$putDate(putDate); }

    public void setChannelType(String channelType) { this.realmSet$channelType(channelType); }

    public void setViewType(String viewType) { this.realmSet$viewType(viewType); }

    public void setMsgTypeCode(String msgTypeCode) { this.realmSet$msgTypeCode(msgTypeCode); }

    public void setMsgTitle(String msgTitle) { this.realmSet$msgTitle(msgTitle); }

    public void setMsgContent(String msgContent) { this.realmSet$msgContent(msgContent); }

    public void setBtn1Type(String btn1Type) { this.realmSet$btn1Type(btn1Type); }

    public void setBtn1Text(String btn1Text) { this.realmSet$btn1Text(btn1Text); }

    public void setBtn2Type(String btn2Type) { this.realmSet$btn2Type(btn2Type); }

    public void setBtn2Text(String btn2Text) { this.realmSet$btn2Text(btn2Text); }

    public void setBtn3Type(String btn3Type) { this.realmSet$btn3Type(btn3Type); }

    public void setBtn3Text(String btn3Text) { this.realmSet$btn3Text(btn3Text); }

    public void setConType(String conType) { this.realmSet$conType(conType); }

    public void setConSeqNo(String conSeqNo) { this.realmSet$conSeqNo(conSeqNo); }

    public void setAddValue1(String addValue1) { this.realmSet$addValue1(addValue1); }

    public void setAddValue2(String addValue2) { this.realmSet$addValue2(addValue2); }

    public void setAddValue3(String addValue3) { this.realmSet$addValue3(addValue3); }

    public void setSndGrpType(String sndGrpType) { this.realmSet$sndGrpType(sndGrpType); }

    public void setSndGrpCode(String sndGrpCode) { this.realmSet$sndGrpCode(sndGrpCode); }

    public void setSndGrpId(String sndGrpId) { this.realmSet$sndGrpId(sndGrpId); }

    public void setSndDeviceId(String sndDeviceId) { this.realmSet$sndDeviceId(sndDeviceId); }

    public void setSndDeviceType(String sndDeviceType) { this.realmSet$sndDeviceType(sndDeviceType); }

    public void setMsgSound(String msgSound) { this.realmSet$msgSound(msgSound); }

    /**
     * Unlike the string setters, a long setter cannot store null, so a row always holds some
     * modDate value.
     */
    public void setModDate(long modDate) { this.realmSet$modDate(modDate); }

    public void setConfYn(String confYn) { this.realmSet$confYn(confYn); }

    public void setRcvGrpType(String rcvGrpType) { this.realmSet$rcvGrpType(rcvGrpType); }

    public void setRcvGrpCode(String rcvGrpCode) { this.realmSet$rcvGrpCode(rcvGrpCode); }

    public void setRcvGrpId(String rcvGrpId) { this.realmSet$rcvGrpId(rcvGrpId); }

    public void setRcvDeviceId(String rcvDeviceId) { this.realmSet$rcvDeviceId(rcvDeviceId); }

    public void setRcvDeviceType(String rcvDeviceType) { this.realmSet$rcvDeviceType(rcvDeviceType); }

    /**
     * The realmGet$ and realmSet$ overrides below follow no order; each must touch only its own
     * field, because upsertMessage and the public accessors rely on the names matching.
     */
    @Override
    public String realmGet$sndGrpCode() {
        return this.sndGrpCode;
    }

    @Override
    public void realmSet$msgContent(String value) {
        this.msgContent = value;
    }

    @Override
    public String realmGet$msgContent() {
        return this.msgContent;
    }

    /**
     * Called from setRcvGrpType; the matching reader is realmGet$rcvGrpType further down.
     */
    @Override
    public void realmSet$rcvGrpType(String value) {
        this.rcvGrpType = value;
    }

    @Override
    public String realmGet$sndDeviceType() {
        return this.sndDeviceType;
    }

    @Override
    public void realmSet$addValue1(String value) {
        this.addValue1 = value;
    }

    @Override
    public String realmGet$conType() {
        return this.conType;
    }

    @Override
    public void realmSet$btn3Type(String value) {
        this.btn3Type = value;
    }

    @Override
    public void realmSet$viewType(String value) {
        this.viewType = value;
    }

    @Override
    public void realmSet$sndDeviceId(String value) {
        this.sndDeviceId = value;
    }

    @Override
    public String realmGet$btn2Text() {
        return this.btn2Text;
    }

    @Override
    public String realmGet$btn3Type() {
        return this.btn3Type;
    }

    @Override
    public void realmSet$sndGrpCode(String value) {
        this.sndGrpCode = value;
    }

    /**
     * Backs getMsgSound and returns the value unchanged, null included.
     */
    @Override
    public String realmGet$msgSound() {
        return this.msgSound;
    }

    @Override
    public String realmGet$viewType() {
        return this.viewType;
    }

    @Override
    public void realmSet$btn3Text(String value) {
        this.btn3Text = value;
    }

    @Override
    public void realmSet$btn2Text(String value) {
        this.btn2Text = value;
    }

    @Override
    public void realmSet$addValue3(String value) {
        this.addValue3 = value;
    }

    @Override
    public String realmGet$rcvGrpType() {
        return this.rcvGrpType;
    }

    /**
     * Returns a primitive, so an unset time reads as 0 rather than null.
     */
    @Override
    public long realmGet$putDate() {
        return this.putDate;
    }

    @Override
    public void realmSet$rcvDeviceType(String value) {
        this.rcvDeviceType = value;
    }

    @Override
    public String realmGet$msgTitle() {
        return this.msgTitle;
    }

    @Override
    public String realmGet$channelType() {
        return this.channelType;
    }

    @Override
    public void realmSet$addValue2(String value) {
        this.addValue2 = value;
    }

    @Override
    public void realmSet$msgTitle(String value) {
        this.msgTitle = value;
    }

    @Override
    public void realmSet$sndGrpType(String value) {
        this.sndGrpType = value;
    }

    /**
     * No public getter exists for rcvDeviceId; upsertMessage reads it here.
     */
    @Override
    public String realmGet$rcvDeviceId() {
        return this.rcvDeviceId;
    }

    @Override
    public void realmSet$channelType(String value) {
        this.channelType = value;
    }

    /**
     * confYn has no public getter, so this is how its value is read.
     */
    @Override
    public String realmGet$confYn() {
        return this.confYn;
    }

    @Override
    public String realmGet$rcvDeviceType() {
        return this.rcvDeviceType;
    }

    @Override
    public void realmSet$sndDeviceType(String value) {
        this.sndDeviceType = value;
    }

    @Override
    public String realmGet$addValue1() {
        return this.addValue1;
    }

    @Override
    public void realmSet$conType(String value) {
        this.conType = value;
    }

    @Override
    public String realmGet$btn3Text() {
        return this.btn3Text;
    }

    @Override
    public void realmSet$msgTypeCode(String value) {
        this.msgTypeCode = value;
    }

    @Override
    public String realmGet$addValue3() {
        return this.addValue3;
    }

    /**
     * Reached through setMsgNo; on a plain instance it simply overwrites the key field.
     */
    @Override
    public void realmSet$MSG_NO(long value) {
        this.MSG_NO = value;
    }

    @Override
    public String realmGet$rcvGrpCode() {
        return this.rcvGrpCode;
    }

    @Override
    public void realmSet$putDate(long value) {
        this.putDate = value;
    }

    @Override
    public String realmGet$msgTypeCode() {
        return this.msgTypeCode;
    }

    @Override
    public void realmSet$modDate(long value) {
        this.modDate = value;
    }

    @Override
    public String realmGet$addValue2() {
        return this.addValue2;
    }

    @Override
    public void realmSet$rcvDeviceId(String value) {
        this.rcvDeviceId = value;
    }

    @Override
    public void realmSet$confYn(String value) {
        this.confYn = value;
    }

    @Override
    public void realmSet$rcvGrpCode(String value) {
        this.rcvGrpCode = value;
    }

    @Override
    public String realmGet$sndGrpType() {
        return this.sndGrpType;
    }

    @Override
    public String realmGet$btn1Type() {
        return this.btn1Type;
    }

    @Override
    public String realmGet$rcvGrpId() {
        return this.rcvGrpId;
    }

    @Override
    public void realmSet$conSeqNo(String value) {
        this.conSeqNo = value;
    }

    @Override
    public String realmGet$conSeqNo() {
        return this.conSeqNo;
    }

    @Override
    public void realmSet$btn1Type(String value) {
        this.btn1Type = value;
    }

    /**
     * Backs getSndGrpId, one of the two sender fields with a public getter.
     */
    @Override
    public String realmGet$sndGrpId() {
        return this.sndGrpId;
    }

    @Override
    public String realmGet$btn2Type() {
        return this.btn2Type;
    }

    @Override
    public void realmSet$msgSound(String value) {
        this.msgSound = value;
    }

    @Override
    public void realmSet$rcvGrpId(String value) {
        this.rcvGrpId = value;
    }

    @Override
    public void realmSet$sndGrpId(String value) {
        this.sndGrpId = value;
    }

    @Override
    public long realmGet$modDate() {
        return this.modDate;
    }

    /**
     * upsertMessage calls this twice, once for the query value and once as createObject's key, so
     * both see the same number.
     */
    @Override
    public long realmGet$MSG_NO() {
        return this.MSG_NO;
    }

    @Override
    public void realmSet$btn2Type(String value) {
        this.btn2Type = value;
    }

    @Override
    public String realmGet$btn1Text() {
        return this.btn1Text;
    }

    @Override
    public String realmGet$sndDeviceId() {
        return this.sndDeviceId;
    }

    /**
     * Reached through setBtn1Text, which upsertMessage calls with the value from
     * realmGet$btn1Text.
     */
    @Override
    public void realmSet$btn1Text(String value) {
        this.btn1Text = value;
    }
}
