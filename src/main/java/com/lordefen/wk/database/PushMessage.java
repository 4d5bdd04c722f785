package com.lordefen.wk.database;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.X;

import java.io.Serializable;

/**
 * Realm-stored push message row. Each public field is written through a short-named accessor pair
 * below. MessageRepository.upsertMessage copies every field except MSG_NO one by one, so a new
 * field needs its accessors and a copy line there too.
 */
public class PushMessage extends RealmObject implements Serializable, X {
    /**
     * Gson reads and writes these fields under the keys C_0 to C_30, not under the Java names.
     * Renaming a field leaves its JSON key alone, but changing a key breaks parsing of payloads
     * that already use it. MSG_NO is also looked up by the literal name "MSG_NO" in
     * MessageRepository, so renaming it breaks that query.
     */
    @SerializedName("C_0")
    @io.realm.annotations.PrimaryKey
    public long MSG_NO;        // Message No.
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
    @SerializedName("C_15")
    public String addValue1;   // Additional value 1
    @SerializedName("C_16")
    public String addValue2;   // Additional value 2
    @SerializedName("C_17")
    public String addValue3;   // Additional value 3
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
    @SerializedName("C_25")
    public String confYn;      // Check confirm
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
     * through the short-named methods below, e.g. Pa() for putDate.
     */
    public long getMsgNo() { return this.ra(); }
    public void setMsgNo(long msgNo) { this.a(msgNo); }

    public String getConSeqNo() { return this.ka(); }
    public String getMsgTypeCode() { return this.ba(); }
    public String getMsgContent() { return this.Ba(); }
    public String getMsgTitle() { return this.Qa(); }
    public String getChannelType() { return this.Ra(); }
    public String getConType() { return this.Ga(); }
    public String getBtn1Type() { return this.ga(); }
    public String getBtn1Text() { return this.sa(); }
    public String getBtn2Type() { return this.lb(); }
    public String getBtn2Text() { return this.Ia(); }
    public String getBtn3Type() { return this.Ja(); }
    public String getBtn3Text() { return this.Xa(); }
    public String getAddValue1() { return this.Wa(); }
    public String getAddValue2() { return this.cb(); }
    public String getAddValue3() { return this.Ya(); }
    // A button of type 3 dials, and a "전화주세요." message carries the number in ADD_VALUE_1.
    public String getActionTarget() { return this.Wa(); }
    // The message row holds three add values; the answer sends the fourth and fifth empty.
    public String getAddValue4() { return ""; }
    public String getAddValue5() { return ""; }
    public long getModDate() { return this.q(); }
    public String getViewType() { return this.Ma(); }
    public String getSndGrpId() { return this.la(); }
    public String getSndDeviceId() { return this.wa(); }
    public String getMsgSound() { return this.La(); }

    /**
     * Like every setter here, this goes through the overridden accessor rather than assigning the
     * field directly.
     */
    public void setPutDate(long putDate) { this.b(putDate); }

    public void setChannelType(String channelType) { this.Ua(channelType); }

    public void setViewType(String viewType) { this.H(viewType); }

    public void setMsgTypeCode(String msgTypeCode) { this.Xa(msgTypeCode); }

    public void setMsgTitle(String msgTitle) { this.Sa(msgTitle); }

    public void setMsgContent(String msgContent) { this.B(msgContent); }

    public void setBtn1Type(String btn1Type) { this.ka(btn1Type); }

    public void setBtn1Text(String btn1Text) { this.wa(btn1Text); }

    public void setBtn2Type(String btn2Type) { this.ra(btn2Type); }

    public void setBtn2Text(String btn2Text) { this.Na(btn2Text); }

    public void setBtn3Type(String btn3Type) { this.Ga(btn3Type); }

    public void setBtn3Text(String btn3Text) { this.N(btn3Text); }

    public void setConType(String conType) { this.Wa(conType); }

    public void setConSeqNo(String conSeqNo) { this.ja(conSeqNo); }

    public void setAddValue1(String addValue1) { this.G(addValue1); }

    public void setAddValue2(String addValue2) { this.S(addValue2); }

    public void setAddValue3(String addValue3) { this.Oa(addValue3); }

    public void setSndGrpType(String sndGrpType) { this.Ta(sndGrpType); }

    public void setSndGrpCode(String sndGrpCode) { this.L(sndGrpCode); }

    public void setSndGrpId(String sndGrpId) { this.pa(sndGrpId); }

    public void setSndDeviceId(String sndDeviceId) { this.I(sndDeviceId); }

    public void setSndDeviceType(String sndDeviceType) { this.W(sndDeviceType); }

    public void setMsgSound(String msgSound) { this.na(msgSound); }

    public void setModDate(long modDate) { this.c(modDate); }

    public void setConfYn(String confYn) { this.eb(confYn); }

    public void setRcvGrpType(String rcvGrpType) { this.Ca(rcvGrpType); }

    public void setRcvGrpCode(String rcvGrpCode) { this.fa(rcvGrpCode); }

    public void setRcvGrpId(String rcvGrpId) { this.oa(rcvGrpId); }

    public void setRcvDeviceId(String rcvDeviceId) { this.da(rcvDeviceId); }

    public void setRcvDeviceType(String rcvDeviceType) { this.Q(rcvDeviceType); }

    /**
     * A getter and a setter that share a short name do not always touch the same field, so keep
     * the pairs below straight when editing.
     */
    @Override
    public String Aa() {
        return this.sndGrpCode;
    }

    @Override
    public void B(String value) {
        this.msgContent = value;
    }

    @Override
    public String Ba() {
        return this.msgContent;
    }

    @Override
    public void Ca(String value) {
        this.rcvGrpType = value;
    }

    @Override
    public String F() {
        return this.sndDeviceType;
    }

    @Override
    public void G(String value) {
        this.addValue1 = value;
    }

    /**
     * Ga() reads conType, while Ga(String) writes btn3Type.
     */
    @Override
    public String Ga() {
        return this.conType;
    }

    @Override
    public void Ga(String value) {
        this.btn3Type = value;
    }

    @Override
    public void H(String value) {
        this.viewType = value;
    }

    @Override
    public void I(String value) {
        this.sndDeviceId = value;
    }

    @Override
    public String Ia() {
        return this.btn2Text;
    }

    @Override
    public String Ja() {
        return this.btn3Type;
    }

    @Override
    public void L(String value) {
        this.sndGrpCode = value;
    }

    @Override
    public String La() {
        return this.msgSound;
    }

    @Override
    public String Ma() {
        return this.viewType;
    }

    @Override
    public void N(String value) {
        this.btn3Text = value;
    }

    @Override
    public void Na(String value) {
        this.btn2Text = value;
    }

    @Override
    public void Oa(String value) {
        this.addValue3 = value;
    }

    @Override
    public String P() {
        return this.rcvGrpType;
    }

    @Override
    public long Pa() {
        return this.putDate;
    }

    @Override
    public void Q(String value) {
        this.rcvDeviceType = value;
    }

    @Override
    public String Qa() {
        return this.msgTitle;
    }

    @Override
    public String Ra() {
        return this.channelType;
    }

    @Override
    public void S(String value) {
        this.addValue2 = value;
    }

    @Override
    public void Sa(String value) {
        this.msgTitle = value;
    }

    @Override
    public void Ta(String value) {
        this.sndGrpType = value;
    }

    /**
     * Ua() reads rcvDeviceId, while Ua(String) writes channelType.
     */
    @Override
    public String Ua() {
        return this.rcvDeviceId;
    }

    @Override
    public void Ua(String value) {
        this.channelType = value;
    }

    @Override
    public String V() {
        return this.confYn;
    }

    /**
     * W() reads rcvDeviceType, while W(String) writes sndDeviceType.
     */
    @Override
    public String W() {
        return this.rcvDeviceType;
    }

    @Override
    public void W(String value) {
        this.sndDeviceType = value;
    }

    /**
     * Wa() reads addValue1, while Wa(String) writes conType.
     */
    @Override
    public String Wa() {
        return this.addValue1;
    }

    @Override
    public void Wa(String value) {
        this.conType = value;
    }

    /**
     * Xa() reads btn3Text, while Xa(String) writes msgTypeCode.
     */
    @Override
    public String Xa() {
        return this.btn3Text;
    }

    @Override
    public void Xa(String value) {
        this.msgTypeCode = value;
    }

    @Override
    public String Ya() {
        return this.addValue3;
    }

    @Override
    public void a(long value) {
        this.MSG_NO = value;
    }

    @Override
    public String ab() {
        return this.rcvGrpCode;
    }

    @Override
    public void b(long value) {
        this.putDate = value;
    }

    @Override
    public String ba() {
        return this.msgTypeCode;
    }

    @Override
    public void c(long value) {
        this.modDate = value;
    }

    @Override
    public String cb() {
        return this.addValue2;
    }

    @Override
    public void da(String value) {
        this.rcvDeviceId = value;
    }

    @Override
    public void eb(String value) {
        this.confYn = value;
    }

    @Override
    public void fa(String value) {
        this.rcvGrpCode = value;
    }

    @Override
    public String fb() {
        return this.sndGrpType;
    }

    @Override
    public String ga() {
        return this.btn1Type;
    }

    @Override
    public String ha() {
        return this.rcvGrpId;
    }

    @Override
    public void ja(String value) {
        this.conSeqNo = value;
    }

    /**
     * ka() reads conSeqNo, while ka(String) writes btn1Type.
     */
    @Override
    public String ka() {
        return this.conSeqNo;
    }

    @Override
    public void ka(String value) {
        this.btn1Type = value;
    }

    @Override
    public String la() {
        return this.sndGrpId;
    }

    @Override
    public String lb() {
        return this.btn2Type;
    }

    @Override
    public void na(String value) {
        this.msgSound = value;
    }

    @Override
    public void oa(String value) {
        this.rcvGrpId = value;
    }

    @Override
    public void pa(String value) {
        this.sndGrpId = value;
    }

    @Override
    public long q() {
        return this.modDate;
    }

    /**
     * ra() reads MSG_NO, while ra(String) writes btn2Type; upsertMessage uses ra() as the lookup
     * key.
     */
    @Override
    public long ra() {
        return this.MSG_NO;
    }

    @Override
    public void ra(String value) {
        this.btn2Type = value;
    }

    @Override
    public String sa() {
        return this.btn1Text;
    }

    /**
     * wa() reads sndDeviceId, while wa(String) writes btn1Text.
     */
    @Override
    public String wa() {
        return this.sndDeviceId;
    }

    @Override
    public void wa(String value) {
        this.btn1Text = value;
    }
}
