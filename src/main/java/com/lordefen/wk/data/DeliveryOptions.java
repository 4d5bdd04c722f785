/*
 * Holds a set of delivery settings as forty strings that Gson reads from keys C_0 to C_39, each
 * key into exactly one field. Gson writes the fields directly. The setters only matter for code
 * that fills or edits an instance by hand. The fields are declared with C_26 to C_39 first, but
 * Gson matches by serialized name, so declaration order does not change which field a key lands
 * in. Every value, flags and counts included, is a raw string that callers must parse and
 * null-check.
 */
package com.lordefen.wk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeliveryOptions implements Serializable {
    /**
     * Keys C_26 to C_39 come before C_0 here, so a new field must take a key not already used in
     * either block; two fields with the same serialized name make Gson reject the class when it
     * builds its adapter.
     */
    @SerializedName("C_26")
    public String addDelayTimeYn;
    /**
     * onceCthCntYn and onceCthCnt arrive under separate keys, C_27 and C_28, so each can be
     * present or null on its own, and code must read both.
     */
    @SerializedName("C_27")
    public String onceCthCntYn;
    @SerializedName("C_28")
    public String onceCthCnt;
    @SerializedName("C_29")
    public String dvryGrpType;
    @SerializedName("C_30")
    public String wkAlarmConfig;
    @SerializedName("C_31")
    public String wkRangeConfig;
    @SerializedName("C_32")
    public String wkCthCancelYn;
    @SerializedName("C_33")
    public String wkListOrderCfg;
    @SerializedName("C_34")
    public String wkRange;
    @SerializedName("C_35")
    public String wkListCtlYn;
    /**
     * wkListCtlYn, wkListCtlCnt and wkListCtlTime are likewise three independent keys, C_35 to
     * C_37, with no link enforced between them here.
     */
    @SerializedName("C_36")
    public String wkListCtlCnt;
    @SerializedName("C_37")
    public String wkListCtlTime;
    @SerializedName("C_38")
    public String wkDistanceViewYn;
    @SerializedName("C_39")
    public String wkSrchUseYn;
    /**
     * The second block covers C_0 to C_25 without gaps, so with the first block every key from C_0
     * to C_39 is mapped exactly once.
     */
    @SerializedName("C_0")
    public String  dvryTypeCd;
    @SerializedName("C_1")
    public String exYn;
    @SerializedName("C_2")
    public String exCharge;
    @SerializedName("C_3")
    public String exSTime;
    @SerializedName("C_4")
    public String exETime;
    @SerializedName("C_5")
    public String dvryStatusType;
    @SerializedName("C_6")
    public String customBaechaCnt;
    @SerializedName("C_7")
    public String customStartCnt;
    @SerializedName("C_8")
    public String customWkAttendCnt;
    @SerializedName("C_9")
    public String dvryStatusText;
    @SerializedName("C_10")
    public String dvryDelayTime;
    @SerializedName("C_11")
    public String dvryTimeYn;
    /**
     * dvryETime takes C_12 and dvrySTime takes C_13, whereas exSTime comes before exETime at C_3
     * and C_4; match fields by key, not by name pattern.
     */
    @SerializedName("C_12")
    public String  dvryETime;
    @SerializedName("C_13")
    public String dvrySTime;
    @SerializedName("C_14")
    public String dvryStatusDisplay;
    @SerializedName("C_15")
    public String customReadyCnt;
    @SerializedName("C_16")
    public String exWeekdayYn;
    @SerializedName("C_17")
    public String exWeekdayDay;
    @SerializedName("C_18")
    public String exAddYn;
    @SerializedName("C_19")
    public String exAddFee;
    @SerializedName("C_20")
    public String wkCthTimeYn;
    /**
     * From C_21 to C_24 the field names end in Value while their setters do not; for example,
     * setWkCthTime assigns wkCthTimeValue, so trace writes by field name.
     */
    @SerializedName("C_21")
    public String wkCthTimeValue;
    @SerializedName("C_22")
    public String wkCthPickupYnValue;
    @SerializedName("C_23")
    public String wkCthPickupTimeValue;
    @SerializedName("C_24")
    public String wkCthPickupCntValue;
    /**
     * exWeekdayFee sits at C_25, apart from the other ex fields at C_1 to C_4 and C_16 to C_19.
     */
    @SerializedName("C_25")
    public String exWeekdayFee;

    /**
     * The setters run in key order from C_0 to C_39, one per field, and each copies its argument
     * unchanged, null included, with no parsing or checks.
     */
    public void setDvryTypeCd(String DVRY_TYPE_CD)
    {
        this.dvryTypeCd = DVRY_TYPE_CD;
    }
    public void setExYn(String EX_YN)
    {
        this.exYn = EX_YN;
    }
    public void setExCharge(String EX_CHARGE)
    {
        this.exCharge = EX_CHARGE;
    }
    public void setExSTime(String EX_S_TIME)
    {
        this.exSTime = EX_S_TIME;
    }
    public void setExETime(String EX_E_TIME)
    {
        this.exETime = EX_E_TIME;
    }
    public void setDvryStatusType(String DVRY_STATUS_TYPE)
    {
        this.dvryStatusType = DVRY_STATUS_TYPE;
    }
    public void setCustomBaechaCnt(String CUSTOM_BAECHA_CNT)
    {
        this.customBaechaCnt = CUSTOM_BAECHA_CNT;
    }
    public void setCustomStartCnt(String CUSTOM_START_CNT)
    {
        this.customStartCnt = CUSTOM_START_CNT;
    }
    public void setCustomWkAttendCnt(String CUSTOM_WK_ATTEND_CNT)
    {
        this.customWkAttendCnt = CUSTOM_WK_ATTEND_CNT;
    }
    public void setDvryStatusText(String DVRY_STATUS_TEXT)
    {
        this.dvryStatusText = DVRY_STATUS_TEXT;
    }
    public void setDvryDelayTime(String DVRY_DELAY_TIME)
    {
        this.dvryDelayTime = DVRY_DELAY_TIME;
    }
    public void setDvryTimeYn(String DVRY_TIME_YN)
    {
        this.dvryTimeYn = DVRY_TIME_YN;
    }
    public void setDvryETime(String DVRY_E_TIME)
    {
        this.dvryETime = DVRY_E_TIME;
    }
    public void setDvrySTime(String DVRY_S_TIME)
    {
        this.dvrySTime = DVRY_S_TIME;
    }
    public void setDvryStatusDisplay(String DVRY_STATUS_DISPLAY)
    {
        this.dvryStatusDisplay = DVRY_STATUS_DISPLAY;
    }
    public void setCustomReadyCnt(String CUSTOM_READY_CNT)
    {
        this.customReadyCnt = CUSTOM_READY_CNT;
    }
    public void setExWeekdayYn(String EX_WEEKDAY_YN)
    {
        this.exWeekdayYn = EX_WEEKDAY_YN;
    }
    public void setExWeekdayDay(String EX_WEEKDAY_DAY)
    {
        this.exWeekdayDay = EX_WEEKDAY_DAY;
    }
    public void setExAddYn(String EX_ADD_YN)
    {
        this.exAddYn = EX_ADD_YN;
    }
    public void setExAddFee(String EX_ADD_FEE)
    {
        this.exAddFee = EX_ADD_FEE;
    }
    public void setWkCthTimeYn(String WK_CTH_TIME_YN)
    {
        this.wkCthTimeYn = WK_CTH_TIME_YN;
    }
    /**
     * Named without the Value suffix, yet it writes wkCthTimeValue, which Gson maps to C_21.
     */
    public void setWkCthTime(String WK_CTH_TIME)
    {
        this.wkCthTimeValue = WK_CTH_TIME;
    }
    /**
     * Writes wkCthPickupYnValue at C_22; the next two setters likewise write the Value fields at
     * C_23 and C_24.
     */
    public void setWkCthPickupYn(String WK_CTH_PICKUP_YN)
    {
        this.wkCthPickupYnValue = WK_CTH_PICKUP_YN;
    }
    public void setWkCthPickupTime(String WK_CTH_PICKUP_TIME)
    {
        this.wkCthPickupTimeValue = WK_CTH_PICKUP_TIME;
    }
    public void setWkCthPickupCnt(String WK_CTH_PICKUP_CNT)
    {
        this.wkCthPickupCntValue = WK_CTH_PICKUP_CNT;
    }
    /**
     * Fills C_25; the setters after it cover the C_26 to C_39 block in key order.
     */
    public void setExWeekdayFee(String EX_WEEKDAY_FEE)
    {
        this.exWeekdayFee = EX_WEEKDAY_FEE;
    }
    public void setAddDelayTimeYn(String ADD_DELAY_TIME_YN)
    {
        this.addDelayTimeYn = ADD_DELAY_TIME_YN;
    }
    public void setOnceCthCntYn(String ONCE_CTH_CNT_YN)
    {
        this.onceCthCntYn = ONCE_CTH_CNT_YN;
    }
    public void setOnceCthCnt(String ONCE_CTH_CNT)
    {
        this.onceCthCnt = ONCE_CTH_CNT;
    }
    public void setDvryGrpType(String DVRY_GRP_TYPE)
    {
        this.dvryGrpType = DVRY_GRP_TYPE;
    }
    public void setWkAlarmConfig(String WK_ALARM_CONFIG)
    {
        this.wkAlarmConfig = WK_ALARM_CONFIG;
    }
    public void setWkRangeConfig(String WK_RANGE_CONFIG)
    {
        this.wkRangeConfig = WK_RANGE_CONFIG;
    }
    public void setWkCthCancelYn(String WK_CTH_CANCEL_YN)
    {
        this.wkCthCancelYn = WK_CTH_CANCEL_YN;
    }
    public void setWkListOrderCfg(String WK_LIST_ORDER_CFG)
    {
        this.wkListOrderCfg = WK_LIST_ORDER_CFG;
    }
    public void setWkRange(String WK_RANGE)
    {
        this.wkRange = WK_RANGE;
    }
    public void setWkListCtlYn(String WK_LIST_CTL_YN)
    {
        this.wkListCtlYn = WK_LIST_CTL_YN;
    }
    public void setWkListCtlCnt(String WK_LIST_CTL_CNT)
    {
        this.wkListCtlCnt = WK_LIST_CTL_CNT;
    }
    public void setWkListCtlTime(String WK_LIST_CTL_TIME)
    {
        this.wkListCtlTime = WK_LIST_CTL_TIME;
    }
    public void setWkDistanceViewYn(String WK_DISTANCE_VIEW_YN)
    {
        this.wkDistanceViewYn = WK_DISTANCE_VIEW_YN;
    }
    public void setWkSrchUseYn(String WK_SRCH_USE_YN)
    {
        this.wkSrchUseYn = WK_SRCH_USE_YN;
    }

}
