/*
 * DeliveryOrder is an order record stored as a Realm object. Gson fills it from JSON through the
 * C_n keys, and it can also pass through Java serialization. Public getters and setters delegate
 * to realmGetX and realmSetX, and only those realm-prefixed methods read or write the fields.
 * Every field except wkSaDistance and isOrderCheck is a String, so amounts, coordinates, counts
 * and dates keep whatever text they were given, and callers must parse them. The transaction
 * classes next to it query ORDER_TYPE, ORD_STATUS_CD and READY_CHANGE_DATE by name, so those three
 * field names are part of the contract.
 */
package com.lordefen.wk.database;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * As a RealmObject it needs a public no-argument constructor and Realm-supported field types.
 * Adding, removing or retyping a field changes the stored schema, which an existing database file
 * only accepts if the Realm configuration handles the change.
 */
public class DeliveryOrder extends RealmObject implements Serializable {


    /**
     * Realm allows at most one stored row per ordNo value, so inserting a second object with the
     * same number fails unless the write updates the existing row.
     */
    @SerializedName("C_0")
    @io.realm.annotations.PrimaryKey
    public String ordNo;
    @SerializedName("C_1")
    public String ordTodayAllNo;
    /**
     * Realm resolves the "ORD_STATUS_CD" string when the query runs, so renaming this field breaks
     * ReadyOrdersTransaction only at runtime, never at compile time.
     */
    @SerializedName("C_2")
    public String ORD_STATUS_CD; // Realm queries use this field name
    @SerializedName("C_3")
    public String chargeType;
    @SerializedName("C_4")
    public String payTypeCd;
    /**
     * dvryAmt and dvryExCharge are text. Any sum needs parsing, and the caller must handle null or
     * non-numeric values.
     */
    @SerializedName("C_5")
    public String dvryAmt;
    @SerializedName("C_6")
    public String dvryExCharge;
    @SerializedName("C_7")
    public String ordDate;
    /**
     * ReadyOrdersTransaction sorts on this field as a string, so the order is lexicographic.
     * Values sort in time order only if they share one fixed-width format; for example, "9:05"
     * sorts after "10:00".
     */
    @SerializedName("C_8")
    public String READY_CHANGE_DATE; // Realm queries use this field name
    @SerializedName("C_9")
    public String cthWkArrDate;
    @SerializedName("C_10")
    public String pickupDate;
    @SerializedName("C_11")
    public String endDate;
    @SerializedName("C_12")
    public String cancelDate;
    /**
     * dvryDistance is a String, unlike wkSaDistance, which is a double. Comparing the two means
     * parsing this one first.
     */
    @SerializedName("C_13")
    public String dvryDistance;
    @SerializedName("C_14")
    public String saAppAddr;
    @SerializedName("C_15")
    public String eaAddr;
    @SerializedName("C_16")
    public String readyCthYn;
    @SerializedName("C_17")
    public String readyTime;


    /**
     * The four coordinate fields are strings. Code that computes with them must parse them and
     * cope with null or malformed text.
     */
    @SerializedName("C_18")
    public String saLatY;
    @SerializedName("C_19")
    public String saLngX;
    @SerializedName("C_20")
    public String eaLatY;
    @SerializedName("C_21")
    public String eaLngX;

    @SerializedName("C_22")
    public String cthDate;
    @SerializedName("C_23")
    public String orgPayType;
    /**
     * getAddPayType compares orgOrdNo with ordNo to decide whether this order is an added payment.
     */
    @SerializedName("C_24")
    public String orgOrdNo;
    @SerializedName("C_25")
    public String stDvryTypeCd;

    @SerializedName("C_26")
    public String ordMemo;
    @SerializedName("C_27")
    public String dvryTypeCd;
    @SerializedName("C_28")
    public String cthDvryTypeCd;
    @SerializedName("C_29")
    public String cthWkCode;
    @SerializedName("C_30")
    public String modUserId;
    @SerializedName("C_31")
    public String modDate;
    @SerializedName("C_32")
    public String dvryLockTime;
    @SerializedName("C_33")
    public String ordMasterStCode;
    @SerializedName("C_34")
    public String arrVanTypeCd;
    @SerializedName("C_35")
    public String chargeHistory;
    @SerializedName("C_36")
    public String dvryGrpType;
    @SerializedName("C_37")
    public String modDateStamp;
    @SerializedName("C_38")
    public String preCthYn;
    public String readyChangeTimeDate;
    /**
     * This is a primitive double, so it reads 0.0 until set and can never be null.
     */
    public double wkSaDistance;

    @SerializedName("C_39")
    public String takeoutYn; // 포장주문 Y / N
    @SerializedName("C_40")
    public String cthWkGoodsPayType;
    @SerializedName("C_41")
    public String modSeqNo;
    /**
     * The saAddr fields are numbered 1, 2, 3, 5 and 8 to 12. saAddr5 is mapped to C_50, after
     * saAddr12, so the JSON key order does not follow the numeric suffix.
     */
    @SerializedName("C_42")
    public String saAddr1;
    @SerializedName("C_43")
    public String saAddr2;
    @SerializedName("C_44")
    public String saAddr3;
    @SerializedName("C_45")
    public String saAddr8;
    @SerializedName("C_46")
    public String saAddr9;
    @SerializedName("C_47")
    public String saAddr10;
    @SerializedName("C_48")
    public String saAddr11;
    @SerializedName("C_49")
    public String saAddr12;
    @SerializedName("C_50")
    public String saAddr5;
    /**
     * ordTypeCd comes from key C_51 and is a separate field from ORDER_TYPE. The delete and
     * replace transactions filter on ORDER_TYPE, not on this field.
     */
    @SerializedName("C_51")
    public String ordTypeCd;
    @SerializedName("C_52")
    public String payAmt;
    @SerializedName("C_53")
    public String creditType;
    /**
     * dvryCnt holds a count as text, so any arithmetic on it needs parsing first.
     */
    @SerializedName("C_54")
    public String dvryCnt;

    /**
     * isOrderCheck is a primitive boolean, so it can never be null. It starts true because of the
     * constructor, not false, unless JSON carries a key named isOrderCheck.
     */
    public boolean isOrderCheck;
    /**
     * The two filter fields have no C_n mapping. Gson fills them only from keys equal to their
     * field names; otherwise they stay null until set.
     */
    public String ordStNameFilter;
    public String eaAddrStrFilter;

    public String ORDER_TYPE; // Realm queries use this field name


    /**
     * Gson and Realm both create instances through this constructor. Its only default is
     * isOrderCheck = true; every other field starts as null or 0.0.
     */
    public DeliveryOrder() {
        this.realmSetIsOrderCheck(true);
    }


    /**
     * Public accessors pass straight through to the realm-prefixed methods below, so validation
     * added there applies to every public caller.
     */
    public String getOrdNo() {
        return realmGetOrdNo();
    }

    /**
     * ordNo is the primary key, so Realm rejects a change to it on an object that is already
     * stored. Set it before the object is written.
     */
    public void setOrdNo(String ORD_NO) {
        realmSetOrdNo(ORD_NO);
    }

    public void setOrdTodayAllNo(String ORD_TODAY_ALL_NO) {
        realmSetOrdTodayAllNo(ORD_TODAY_ALL_NO);
    }

    /**
     * Returns the ORD_STATUS_CD value that ReadyOrdersTransaction filters on when it selects which
     * orders to process.
     */
    public String getOrdStatusCd() {
        return realmGetOrdStatusCd();
    }

    public void setOrdStatusCd(String ORD_STATUS_CD) {
        realmSetOrdStatusCd(ORD_STATUS_CD);
    }

    public void setChargeType(String CHARGE_TYPE) {
        realmSetChargeType(CHARGE_TYPE);
    }

    public void setPayTypeCd(String PAY_TYPE_CD) {
        realmSetPayTypeCd(PAY_TYPE_CD);
    }

    public void setDvryAmt(String DVRY_AMT) {
        realmSetDvryAmt(DVRY_AMT);
    }

    public void setDvryExCharge(String DVRY_EX_CHARGE) {
        realmSetDvryExCharge(DVRY_EX_CHARGE);
    }

    public void setOrdDate(String ORD_DATE) {
        realmSetOrdDate(ORD_DATE);
    }

    /**
     * This writes READY_CHANGE_DATE, the sort key. setReadyChangeTimeDate below writes the
     * separate field readyChangeTimeDate, which is not sorted on.
     */
    public void setReadyChangeDate(String READY_CHANGE_DATE) {
        realmSetReadyChangeDate(READY_CHANGE_DATE);
    }

    public void setCthWkArrDate(String CTH_WK_ARR_DATE) {
        realmSetCthWkArrDate(CTH_WK_ARR_DATE);
    }

    public void setPickupDate(String PICKUP_DATE) {
        realmSetPickupDate(PICKUP_DATE);
    }

    public void setEndDate(String END_DATE) {
        realmSetEndDate(END_DATE);
    }

    public void setCancelDate(String CANCEL_DATE) {
        realmSetCancelDate(CANCEL_DATE);
    }

    public void setDvryDistance(String DVRY_DISTANCE) {
        realmSetDvryDistance(DVRY_DISTANCE);
    }

    public void setSaAppAddr(String SA_APP_ADDR) {
        realmSetSaAppAddr(SA_APP_ADDR);
    }

    public void setEaAddr(String EA_ADDR) {
        realmSetEaAddr(EA_ADDR);
    }

    public void setReadyCthYn(String READY_CTH_YN) {
        realmSetReadyCthYn(READY_CTH_YN);
    }

    public void setReadyTime(String READY_TIME) {
        realmSetReadyTime(READY_TIME);
    }


    /**
     * Coordinates are set as strings; no range or format check happens here.
     */
    public void setSaLatY(String SA_LAT_Y) {
        realmSetSaLatY(SA_LAT_Y);
    }

    public void setSaLngX(String SA_LNG_X) {
        realmSetSaLngX(SA_LNG_X);
    }

    public void setEaLatY(String EA_LAT_Y) {
        realmSetEaLatY(EA_LAT_Y);
    }

    public void setEaLngX(String EA_LNG_X) {
        realmSetEaLngX(EA_LNG_X);
    }

    public void setCthDate(String CTH_DATE) {
        realmSetCthDate(CTH_DATE);
    }

    public void setOrgPayType(String ORG_PAY_TYPE) {
        realmSetOrgPayType(ORG_PAY_TYPE);
    }

    /**
     * Changing orgOrdNo can switch getAddPayType between "0" and "1".
     */
    public void setOrgOrdNo(String ORG_ORD_NO) {
        realmSetOrgOrdNo(ORG_ORD_NO);
    }

    public void setStDvryTypeCd(String ST_DVRY_TYPE_CD) {
        realmSetStDvryTypeCd(ST_DVRY_TYPE_CD);
    }

    public void setOrdMemo(String ORD_MEMO) {
        realmSetOrdMemo(ORD_MEMO);
    }

    public void setDvryTypeCd(String DVRY_TYPE_CD) {
        realmSetDvryTypeCd(DVRY_TYPE_CD);
    }

    public void setCthDvryTypeCd(String CTH_DVRY_TYPE_CD) {
        realmSetCthDvryTypeCd(CTH_DVRY_TYPE_CD);
    }

    public void setCthWkCode(String CTH_WK_CODE) {
        realmSetCthWkCode(CTH_WK_CODE);
    }

    public void setModUserId(String MOD_USER_ID) {
        realmSetModUserId(MOD_USER_ID);
    }

    public void setModDate(String MOD_DATE) {
        realmSetModDate(MOD_DATE);
    }

    public void setDvryLockTime(String DVRY_LOCK_TIME) {
        realmSetDvryLockTime(DVRY_LOCK_TIME);
    }

    public void setOrdMasterStCode(String ORD_MASTER_ST_CODE) {
        realmSetOrdMasterStCode(ORD_MASTER_ST_CODE);
    }

    public void setArrVanTypeCd(String ARR_VAN_TYPE_CD) {
        realmSetArrVanTypeCd(ARR_VAN_TYPE_CD);
    }

    public void setChargeHistory(String CHARGE_HISTORY) {
        realmSetChargeHistory(CHARGE_HISTORY);
    }

    public void setDvryGrpType(String DVRY_GRP_TYPE) {
        realmSetDvryGrpType(DVRY_GRP_TYPE);
    }

    public void setModDateStamp(String MOD_DATE_STAMP) {
        realmSetModDateStamp(MOD_DATE_STAMP);
    }

    /**
     * readyChangeTimeDate has this public setter, but it is read back only through
     * realmGetReadyChangeTimeDate.
     */
    public void setReadyChangeTimeDate(String READY_CHANGE_TIME_DATE) {
        realmSetReadyChangeTimeDate(READY_CHANGE_TIME_DATE);
    }

    public String getPreCthYn() {
        return realmGetPreCthYn();
    }

    public void setPreCthYn(String PRE_CTH_YN) {
        realmSetPreCthYn(PRE_CTH_YN);
    }

    /**
     * wkSaDistance is read back only through realmGetWkSaDistance; there is no public getter for
     * it.
     */
    public void setWkSaDistance(double WK_SA_DISTANCE) {
        realmSetWkSaDistance(WK_SA_DISTANCE);
    }

    public void setTakeoutYn(String TAKEOUT_YN) {
        realmSetTakeoutYn(TAKEOUT_YN);
    }

    public void setCthWkGoodsPayType(String CTH_WK_GOODS_PAY_TYPE) {
        realmSetCthWkGoodsPayType(CTH_WK_GOODS_PAY_TYPE);
    }

    public String getModSeqNo() {
        return realmGetModSeqNo();
    }

    public void setModSeqNo(String MOD_SEQ_NO) {
        realmSetModSeqNo(MOD_SEQ_NO);
    }

    public void setSaAddr1(String SA_ADDR_1) {
        realmSetSaAddr1(SA_ADDR_1);
    }

    public void setSaAddr2(String SA_ADDR_2) {
        realmSetSaAddr2(SA_ADDR_2);
    }

    public void setSaAddr3(String SA_ADDR_3) {
        realmSetSaAddr3(SA_ADDR_3);
    }

    public void setSaAddr8(String SA_ADDR_8) {
        realmSetSaAddr8(SA_ADDR_8);
    }

    public void setSaAddr9(String SA_ADDR_9) {
        realmSetSaAddr9(SA_ADDR_9);
    }

    public void setSaAddr10(String SA_ADDR_10) {
        realmSetSaAddr10(SA_ADDR_10);
    }

    public void setSaAddr11(String SA_ADDR_11) {
        realmSetSaAddr11(SA_ADDR_11);
    }

    public void setSaAddr12(String SA_ADDR_12) {
        realmSetSaAddr12(SA_ADDR_12);
    }

    public void setSaAddr5(String SA_ADDR_5) {
        realmSetSaAddr5(SA_ADDR_5);
    }


    public String getOrdTypeCd() {
        return realmGetOrdTypeCd();
    }

    public void setOrdTypeCd(String ORD_TYPE_CD) {
        realmSetOrdTypeCd(ORD_TYPE_CD);
    }

    public void setPayAmt(String PAY_AMT) {
        realmSetPayAmt(PAY_AMT);
    }

    public void setCreditType(String CREDIT_TYPE) {
        realmSetCreditType(CREDIT_TYPE);
    }

    /**
     * Replaces the true that the constructor sets.
     */
    public void setIsOrderCheck(boolean IS_ORDER_CHECK) {
        realmSetIsOrderCheck(IS_ORDER_CHECK);
    }

    public void setDvryCnt(String DVRY_CNT) {
        realmSetDvryCnt(DVRY_CNT);
    }

    public void setOrdStNameFilter(String ORD_ST_NAME_FILTER) {
        realmSetOrdStNameFilter(ORD_ST_NAME_FILTER);
    }

    public void setEaAddrStrFilter(String EA_ADDR_STR_FILTER) {
        realmSetEaAddrStrFilter(EA_ADDR_STR_FILTER);
    }

    public String getOrderType() {
        return realmGetOrderType();
    }

    /**
     * Changing ORDER_TYPE moves this order into a different group for delete-by-type and for mode
     * "A" replacement.
     */
    public void setOrderType(String ORDER_TYPE) {
        realmSetOrderType(ORDER_TYPE);
    }

    /**
     * Each getter below reads through the matching realmGet method and returns null for a String
     * field that was never set.
     */
    public String getArrVanTypeCd() { return realmGetArrVanTypeCd(); }
    public String getCancelDate() { return realmGetCancelDate(); }
    public String getChargeHistory() { return realmGetChargeHistory(); }
    public String getChargeType() { return realmGetChargeType(); }
    public String getCreditType() { return realmGetCreditType(); }
    public String getCthDate() { return realmGetCthDate(); }
    public String getCthDvryTypeCd() { return realmGetCthDvryTypeCd(); }
    public String getCthWkArrDate() { return realmGetCthWkArrDate(); }
    public String getCthWkCode() { return realmGetCthWkCode(); }
    public String getCthWkGoodsPayType() { return realmGetCthWkGoodsPayType(); }
    public String getDvryAmt() { return realmGetDvryAmt(); }
    public String getDvryCnt() { return realmGetDvryCnt(); }
    public String getDvryDistance() { return realmGetDvryDistance(); }
    public String getDvryExCharge() { return realmGetDvryExCharge(); }
    public String getDvryGrpType() { return realmGetDvryGrpType(); }
    public String getDvryLockTime() { return realmGetDvryLockTime(); }
    public String getDvryTypeCd() { return realmGetDvryTypeCd(); }
    public String getEaAddr() { return realmGetEaAddr(); }
    public String getEaAddrStrFilter() { return realmGetEaAddrStrFilter(); }
    public String getEaLatY() { return realmGetEaLatY(); }
    public String getEaLngX() { return realmGetEaLngX(); }
    public String getEndDate() { return realmGetEndDate(); }
    public boolean getIsOrderCheck() { return realmGetIsOrderCheck(); }
    public String getModDate() { return realmGetModDate(); }
    public String getModDateStamp() { return realmGetModDateStamp(); }
    public String getModUserId() { return realmGetModUserId(); }
    public String getOrdDate() { return realmGetOrdDate(); }
    public String getOrdMasterStCode() { return realmGetOrdMasterStCode(); }
    public String getOrdMemo() { return realmGetOrdMemo(); }
    public String getOrdStNameFilter() { return realmGetOrdStNameFilter(); }
    public String getOrdTodayAllNo() { return realmGetOrdTodayAllNo(); }
    /**
     * getAddPayType uses this value together with getOrdNo. For example, orgOrdNo "X" with ordNo
     * "Y" gives "1", while an orgOrdNo of null, "", "0" or "Y" gives "0".
     */
    public String getOrgOrdNo() { return realmGetOrgOrdNo(); }
    public String getOrgPayType() { return realmGetOrgPayType(); }
    /** "1" for an added payment, which names its original order in ORG_ORD_NO; "0" otherwise (as the rows read it, ORG_ORD_NO "0" or its own number). */
    public String getAddPayType() { String org = getOrgOrdNo(); return org != null && !org.isEmpty() && !org.equals("0") && !org.equals(getOrdNo()) ? "1" : "0"; }
    public String getPayAmt() { return realmGetPayAmt(); }
    public String getPayTypeCd() { return realmGetPayTypeCd(); }
    public String getPickupDate() { return realmGetPickupDate(); }
    public String getReadyChangeDate() { return realmGetReadyChangeDate(); }
    public String getReadyCthYn() { return realmGetReadyCthYn(); }
    public String getReadyTime() { return realmGetReadyTime(); }
    public String getSaAddr1() { return realmGetSaAddr1(); }
    public String getSaAddr10() { return realmGetSaAddr10(); }
    public String getSaAddr11() { return realmGetSaAddr11(); }
    public String getSaAddr12() { return realmGetSaAddr12(); }
    public String getSaAddr2() { return realmGetSaAddr2(); }
    public String getSaAddr3() { return realmGetSaAddr3(); }
    public String getSaAddr5() { return realmGetSaAddr5(); }
    public String getSaAddr8() { return realmGetSaAddr8(); }
    public String getSaAddr9() { return realmGetSaAddr9(); }
    public String getSaAppAddr() { return realmGetSaAppAddr(); }
    public String getSaLatY() { return realmGetSaLatY(); }
    public String getSaLngX() { return realmGetSaLngX(); }
    public String getStDvryTypeCd() { return realmGetStDvryTypeCd(); }
    public String getTakeoutYn() { return realmGetTakeoutYn(); }

    /**
     * The realmGet and realmSet methods are the only code that touches the fields directly. A new
     * field needs its own pair here, plus a public getX/setX pair if outside callers use it.
     */
    public String realmGetOrdNo() {
        return this.ordNo;
    }

    public String realmGetDvryTypeCd() {
        return dvryTypeCd;
    }

    public String realmGetOrdTodayAllNo() {
        return this.ordTodayAllNo;
    }


    /**
     * Reads the upper-case field, whose name has to match the string used in
     * ReadyOrdersTransaction's query.
     */
    public String realmGetOrdStatusCd() {
        return ORD_STATUS_CD;
    }

    public String realmGetChargeType() {
        return chargeType;
    }

    public String realmGetPayTypeCd() {
        return payTypeCd;
    }

    public String realmGetDvryAmt() {
        return dvryAmt;
    }

    public String realmGetDvryExCharge() {
        return dvryExCharge;
    }

    public String realmGetOrdDate() {

        return ordDate;
    }

    public String realmGetReadyChangeDate() {

        // This is the same field that ReadyOrdersTransaction sorts ascending, so it decides the
        // order in which applyOrderDate sees the orders.
        return READY_CHANGE_DATE;
    }

    public String realmGetCthWkArrDate() {
        return cthWkArrDate;
    }

    public String realmGetPickupDate() {
        return pickupDate;
    }

    public String realmGetEndDate() {
        return endDate;
    }

    public String realmGetCancelDate() {
        return cancelDate;
    }

    public String realmGetDvryDistance() {
        return dvryDistance;
    }

    public String realmGetSaAppAddr() {
        return saAppAddr;
    }

    public String realmGetEaAddr() {

        return eaAddr;
    }

    public String realmGetReadyCthYn() {
        return readyCthYn;
    }

    public String realmGetReadyTime() {
        return readyTime;
    }


    public String realmGetSaLatY() {
        return saLatY;
    }

    public String realmGetSaLngX() {
        return saLngX;
    }

    public String realmGetEaLatY() {
        return eaLatY;
    }

    public String realmGetEaLngX() {
        return eaLngX;
    }


    public String realmGetCthDate() {
        return cthDate;
    }

    public String realmGetOrgPayType() {
        return orgPayType;
    }

    public String realmGetOrgOrdNo() {
        return orgOrdNo;
    }

    public String realmGetStDvryTypeCd() {
        return stDvryTypeCd;
    }

    public String realmGetOrdMemo() {
        return ordMemo;
    }

    public String realmGetCthDvryTypeCd() {
        return cthDvryTypeCd;
    }

    public String realmGetCthWkCode() {
        return cthWkCode;
    }

    public String realmGetModUserId() {
        return modUserId;
    }

    public String realmGetModDate() {
        return modDate;
    }

    public String realmGetDvryLockTime() {
        return dvryLockTime;
    }

    public String realmGetOrdMasterStCode() {
        return ordMasterStCode;
    }

    public String realmGetArrVanTypeCd() {
        return arrVanTypeCd;
    }

    public String realmGetChargeHistory() {
        return chargeHistory;
    }


    public String realmGetDvryGrpType() {
        return dvryGrpType;
    }

    public String realmGetModDateStamp() {
        return modDateStamp;
    }

    public String realmGetPreCthYn() {
        return preCthYn;
    }

    public String realmGetReadyChangeTimeDate() {
        return readyChangeTimeDate;
    }

    /**
     * Returns 0.0 for an order whose distance was never set, which cannot be told apart from a
     * real zero.
     */
    public double realmGetWkSaDistance() {
        return wkSaDistance;
    }

    public String realmGetTakeoutYn() {
        return takeoutYn;
    }

    public String realmGetCthWkGoodsPayType() {
        return cthWkGoodsPayType;
    }

    public String realmGetModSeqNo() {
        return modSeqNo;
    }

    public String realmGetSaAddr1() {
        return saAddr1;
    }

    public String realmGetSaAddr2() {
        return saAddr2;
    }

    public String realmGetSaAddr3() {
        return saAddr3;
    }

    public String realmGetSaAddr8() {
        return saAddr8;
    }

    public String realmGetSaAddr9() {
        return saAddr9;
    }

    public String realmGetSaAddr10() {
        return saAddr10;
    }

    public String realmGetSaAddr11() {
        return saAddr11;
    }

    public String realmGetSaAddr12() {
        return saAddr12;
    }

    public String realmGetSaAddr5() {
        return saAddr5;
    }

    public String realmGetOrdTypeCd() {
        return ordTypeCd;
    }

    public String realmGetPayAmt() {
        return payAmt;
    }

    public String realmGetCreditType() {
        return creditType;
    }

    /**
     * Returns the constructor's default true unless something has overridden it.
     */
    public boolean realmGetIsOrderCheck() {
        return isOrderCheck;
    }

    public String realmGetDvryCnt() {
        return dvryCnt;
    }

    public String realmGetOrdStNameFilter() {
        return ordStNameFilter;
    }

    public String realmGetEaAddrStrFilter() {
        return eaAddrStrFilter;
    }

    /**
     * Returns the value the delete and replace transactions compare against with equalTo.
     */
    public String realmGetOrderType() {
        return ORDER_TYPE;
    }

    /**
     * These setters store the value as given without checks. Every String field accepts null.
     */
    public void realmSetOrdNo(String ORD_NO) {
        this.ordNo = ORD_NO;
    }

    public void realmSetOrdTodayAllNo(String ORD_TODAY_ALL_NO) {
        this.ordTodayAllNo = ORD_TODAY_ALL_NO;
    }

    public void realmSetOrdStatusCd(String ORD_STATUS_CD) {
        // The parameter has the same name as the field, so this. is required. Without it, the
        // parameter would be assigned to itself and the field would stay unchanged.
        this.ORD_STATUS_CD = ORD_STATUS_CD;
    }

    public void realmSetChargeType(String CHARGE_TYPE) {
        this.chargeType = CHARGE_TYPE;
    }

    public void realmSetPayTypeCd(String PAY_TYPE_CD) {
        this.payTypeCd = PAY_TYPE_CD;
    }

    public void realmSetDvryAmt(String DVRY_AMT) {
        this.dvryAmt = DVRY_AMT;
    }

    public void realmSetDvryExCharge(String DVRY_EX_CHARGE) {
        this.dvryExCharge = DVRY_EX_CHARGE;
    }

    public void realmSetOrdDate(String ORD_DATE) {
        this.ordDate = ORD_DATE;
    }

    public void realmSetReadyChangeDate(String READY_CHANGE_DATE) {
        // this. is required here too, because the parameter shadows the READY_CHANGE_DATE field.
        this.READY_CHANGE_DATE = READY_CHANGE_DATE;
    }

    public void realmSetCthWkArrDate(String CTH_WK_ARR_DATE) {
        this.cthWkArrDate = CTH_WK_ARR_DATE;
    }

    public void realmSetPickupDate(String PICKUP_DATE) {
        this.pickupDate = PICKUP_DATE;
    }

    public void realmSetEndDate(String END_DATE) {
        this.endDate = END_DATE;
    }

    public void realmSetCancelDate(String CANCEL_DATE) {
        this.cancelDate = CANCEL_DATE;
    }

    public void realmSetDvryDistance(String DVRY_DISTANCE) {
        this.dvryDistance = DVRY_DISTANCE;
    }

    public void realmSetSaAppAddr(String SA_APP_ADDR) {
        this.saAppAddr = SA_APP_ADDR;
    }

    public void realmSetEaAddr(String EA_ADDR) {
        this.eaAddr = EA_ADDR;
    }

    public void realmSetReadyCthYn(String READY_CTH_YN) {
        this.readyCthYn = READY_CTH_YN;
    }

    public void realmSetReadyTime(String READY_TIME) {
        this.readyTime = READY_TIME;
    }


    public void realmSetSaLatY(String SA_LAT_Y) {
        this.saLatY = SA_LAT_Y;
    }

    public void realmSetSaLngX(String SA_LNG_X) {
        this.saLngX = SA_LNG_X;
    }

    public void realmSetEaLatY(String EA_LAT_Y) {
        this.eaLatY = EA_LAT_Y;
    }

    public void realmSetEaLngX(String EA_LNG_X) {
        this.eaLngX = EA_LNG_X;
    }


    public void realmSetCthDate(String CTH_DATE) {
        this.cthDate = CTH_DATE;
    }

    public void realmSetOrgPayType(String ORG_PAY_TYPE) {
        this.orgPayType = ORG_PAY_TYPE;
    }

    public void realmSetOrgOrdNo(String ORG_ORD_NO) {
        this.orgOrdNo = ORG_ORD_NO;
    }

    public void realmSetStDvryTypeCd(String ST_DVRY_TYPE_CD) {
        this.stDvryTypeCd = ST_DVRY_TYPE_CD;
    }

    public void realmSetOrdMemo(String ORD_MEMO) {
        this.ordMemo = ORD_MEMO;
    }

    public void realmSetDvryTypeCd(String DVRY_TYPE_CD) {
        this.dvryTypeCd = DVRY_TYPE_CD;
    }

    public void realmSetCthDvryTypeCd(String CTH_DVRY_TYPE_CD) {
        this.cthDvryTypeCd = CTH_DVRY_TYPE_CD;
    }

    public void realmSetCthWkCode(String CTH_WK_CODE) {
        this.cthWkCode = CTH_WK_CODE;
    }

    public void realmSetModUserId(String MOD_USER_ID) {
        this.modUserId = MOD_USER_ID;
    }

    public void realmSetModDate(String MOD_DATE) {
        this.modDate = MOD_DATE;
    }

    public void realmSetDvryLockTime(String DVRY_LOCK_TIME) {
        this.dvryLockTime = DVRY_LOCK_TIME;
    }

    public void realmSetOrdMasterStCode(String ORD_MASTER_ST_CODE) {
        this.ordMasterStCode = ORD_MASTER_ST_CODE;
    }

    public void realmSetArrVanTypeCd(String ARR_VAN_TYPE_CD) {
        this.arrVanTypeCd = ARR_VAN_TYPE_CD;
    }

    public void realmSetChargeHistory(String CHARGE_HISTORY) {
        this.chargeHistory = CHARGE_HISTORY;
    }

    public void realmSetDvryGrpType(String DVRY_GRP_TYPE) {
        this.dvryGrpType = DVRY_GRP_TYPE;
    }

    public void realmSetModDateStamp(String MOD_DATE_STAMP) {
        this.modDateStamp = MOD_DATE_STAMP;
    }

    public void realmSetReadyChangeTimeDate(String READY_CHANGE_TIME_DATE) {
        this.readyChangeTimeDate = READY_CHANGE_TIME_DATE;
    }

    /**
     * The value is stored as given, with no check that it is zero or positive.
     */
    public void realmSetWkSaDistance(double WK_SA_DISTANCE) {
        this.wkSaDistance = WK_SA_DISTANCE;
    }

    public void realmSetTakeoutYn(String TAKEOUT_YN) {
        this.takeoutYn = TAKEOUT_YN;
    }

    public void realmSetCthWkGoodsPayType(String CTH_WK_GOODS_PAY_TYPE) {
        this.cthWkGoodsPayType = CTH_WK_GOODS_PAY_TYPE;
    }

    public void realmSetModSeqNo(String MOD_SEQ_NO) {
        this.modSeqNo = MOD_SEQ_NO;
    }

    public void realmSetSaAddr1(String SA_ADDR_1) {
        this.saAddr1 = SA_ADDR_1;
    }

    public void realmSetSaAddr2(String SA_ADDR_2) {
        this.saAddr2 = SA_ADDR_2;
    }

    public void realmSetSaAddr3(String SA_ADDR_3) {
        this.saAddr3 = SA_ADDR_3;
    }

    public void realmSetSaAddr8(String SA_ADDR_8) {
        this.saAddr8 = SA_ADDR_8;
    }

    public void realmSetSaAddr9(String SA_ADDR_9) {
        this.saAddr9 = SA_ADDR_9;
    }

    public void realmSetSaAddr10(String SA_ADDR_10) {
        this.saAddr10 = SA_ADDR_10;
    }

    public void realmSetSaAddr11(String SA_ADDR_11) {
        this.saAddr11 = SA_ADDR_11;
    }

    public void realmSetSaAddr12(String SA_ADDR_12) {
        this.saAddr12 = SA_ADDR_12;
    }

    public void realmSetSaAddr5(String SA_ADDR_5) {
        this.saAddr5 = SA_ADDR_5;
    }

    public void realmSetOrdTypeCd(String ORD_TYPE_CD) {
        this.ordTypeCd = ORD_TYPE_CD;
    }

    public void realmSetPayAmt(String PAY_AMT) {
        this.payAmt = PAY_AMT;
    }

    public void realmSetCreditType(String CREDIT_TYPE) {
        this.creditType = CREDIT_TYPE;
    }

    /**
     * The constructor calls this, so it runs for every new instance before any other setter.
     */
    public void realmSetIsOrderCheck(boolean IS_ORDER_CHECK) {
        this.isOrderCheck = IS_ORDER_CHECK;
    }

    public void realmSetDvryCnt(String DVRY_CNT) {
        this.dvryCnt = DVRY_CNT;
    }


    public void realmSetPreCthYn(String preCthYn) {
        // The parameter shadows the preCthYn field, so this. is what makes the assignment reach
        // the field.
        this.preCthYn = preCthYn;
    }

    public void realmSetOrdStNameFilter(String ORD_ST_NAME_FILTER) {
        this.ordStNameFilter = ORD_ST_NAME_FILTER;
    }

    public void realmSetEaAddrStrFilter(String EA_ADDR_STR_FILTER) {
        this.eaAddrStrFilter = EA_ADDR_STR_FILTER;
    }

    public void realmSetOrderType(String ORDER_TYPE) {
        // The parameter shadows ORDER_TYPE, so this. is required. This value decides which type
        // group the delete and replace transactions put the order in.
        this.ORDER_TYPE = ORDER_TYPE;
    }
}
