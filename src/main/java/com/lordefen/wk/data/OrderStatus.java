/*
 * Gson fills six strings from keys C_1 to C_3 and C_5 to C_7; C_0 and C_4 have no field and are
 * skipped.
 */
package com.lordefen.wk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderStatus implements Serializable {
    @SerializedName("C_1")
    public String value1;
    @SerializedName("C_2")
    public String value2;
    @SerializedName("C_3")
    public String value3;
    @SerializedName("C_5")
    public String value5;
    @SerializedName("C_6")
    public String value6;
    @SerializedName("C_7")
    public String value7;
}
