package com.lordefen.wk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Keys C_0 to C_6 and C_8 are mapped; C_7 is skipped. The transfer reply (WK02_06) is read at
 * C_1 to C_6.
 */
public class OrderSummary implements Serializable {
    @SerializedName("C_0")
    public String value0;
    @SerializedName("C_1")
    public String value1;
    @SerializedName("C_2")
    public String value2;
    @SerializedName("C_3")
    public String value3;
    @SerializedName("C_4")
    public String value4;
    @SerializedName("C_5")
    public String value5;
    @SerializedName("C_6")
    public String value6;
    @SerializedName("C_8")
    public String value8;
}
