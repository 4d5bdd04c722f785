/*
 * Gson model for a record of thirty-four string values: the JSON keys C_0 through C_34 except
 * C_27, each bound to the field valueN with the same number. The keys C_26 and C_28 to C_34 are
 * declared first. Field order does not affect how Gson matches keys, which goes by the annotation
 * names alone.
 */
package com.lordefen.wk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SalesDetail implements Serializable {

    /**
     * C_27 has no field, so a C_27 value in the JSON is dropped on parsing.
     */
    @SerializedName("C_26")
    public String value26;

    @SerializedName("C_28")
    public String value28;

    @SerializedName("C_29")
    public String value29;

    @SerializedName("C_30")
    public String value30;

    @SerializedName("C_31")
    public String value31;

    @SerializedName("C_32")
    public String value32;

    @SerializedName("C_33")
    public String value33;

    @SerializedName("C_34")
    public String value34;

    /**
     * The keys C_0 to C_25 follow in order. Any key absent from the input leaves its field null,
     * so readers must check for null before use.
     */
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

    @SerializedName("C_20")
    public String value20;

    @SerializedName("C_21")
    public String value21;

    @SerializedName("C_22")
    public String value22;

    @SerializedName("C_23")
    public String value23;

    @SerializedName("C_24")
    public String value24;

    @SerializedName("C_25")
    public String value25;
}
