/*
 * Holds one work-status record as ten strings, which Gson fills by reflection from keys C_0 to
 * C_9. Each setter assigns a single field from code. Setters and JSON reading write the same
 * fields, so a value set by code is the one Gson writes if the object is later turned back into
 * JSON.
 */
package com.lordefen.wk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DailyWorkStatus implements Serializable {
    /**
     * Every value, counts and sums included, is kept as a raw string, so callers must parse it and
     * handle null for any key the JSON leaves out.
     */
    @SerializedName("C_0")
    public String dataStatus;
    @SerializedName("C_1")
    public String attendCode;
    @SerializedName("C_2")
    public String cashWk;
    @SerializedName("C_3")
    public String nowEndCnt;
    @SerializedName("C_4")
    public String nowCancelCnt;
    @SerializedName("C_5")
    public String todayFeeSum;
    @SerializedName("C_6")
    public String cashOstd;
    @SerializedName("C_7")
    public String gradeTime;
    @SerializedName("C_8")
    public String gradeCnt;
    @SerializedName("C_9")
    public String gradeSum;

    /**
     * Gson sets fields directly and does not call these setters; they only serve code that builds
     * or edits an instance by hand, and they copy the argument unchanged, null included.
     */
    public void setDataStatus(String WK_DATA_STATUS) {
        this.dataStatus = WK_DATA_STATUS;
    }

    public void setAttendCode(String WK_ATTEND_CD) {
        this.attendCode = WK_ATTEND_CD;
    }

    public void setCashWk(String CASH_WK) {
        this.cashWk = CASH_WK;
    }

    public void setNowEndCnt(String NOW_END_CNT) {
        this.nowEndCnt = NOW_END_CNT;
    }

    public void setNowCancelCnt(String NOW_CANCEL_CNT) {
        this.nowCancelCnt = NOW_CANCEL_CNT;
    }

    public void setTodayFeeSum(String TODAY_FEE_SUM) {
        this.todayFeeSum = TODAY_FEE_SUM;
    }

    public void setCashOstd(String CASH_OSTD) {
        this.cashOstd = CASH_OSTD;
    }

    public void setGradeTime(String GRADE_TIME) {
        this.gradeTime = GRADE_TIME;
    }

    public void setGradeCnt(String GRADE_CNT) {
        this.gradeCnt = GRADE_CNT;
    }

    public void setGradeSum(String GRADE_SUM) {
        this.gradeSum = GRADE_SUM;
    }
}
