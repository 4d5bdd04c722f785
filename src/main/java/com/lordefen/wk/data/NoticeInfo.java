package com.lordefen.wk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Keys C_0 to C_9 map one to one onto value0 to value9. Absent keys stay null.
 */
public class NoticeInfo implements Serializable {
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
}
