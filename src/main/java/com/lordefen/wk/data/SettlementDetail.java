/*
 * Holds twenty-one strings, value0 to value20, that Gson fills from keys C_0 to C_20, each field
 * number matching its key. Every value arrives as text, so callers parse what they need and handle
 * null for any key the JSON omits.
 */
package com.lordefen.wk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SettlementDetail implements Serializable {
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
    @SerializedName("C_7")
    public String value7;
    @SerializedName("C_8")
    public String value8;
    @SerializedName("C_9")
    public String value9;
    @SerializedName("C_10")
    public String value10;
    @SerializedName("C_11")
    public String value11;
    @SerializedName("C_12")
    public String value12;
    @SerializedName("C_13")
    public String value13;
    @SerializedName("C_14")
    public String value14;
    @SerializedName("C_15")
    public String value15;
    @SerializedName("C_16")
    public String value16;
    @SerializedName("C_17")
    public String value17;
    @SerializedName("C_18")
    public String value18;
    @SerializedName("C_19")
    public String value19;
    /**
     * C_20 is the last mapped key; any higher key in the JSON is ignored on reading.
     */
    @SerializedName("C_20")
    public String value20;

}
