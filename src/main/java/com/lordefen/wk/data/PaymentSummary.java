/*
 * Four strings, value0 to value3, are read by Gson from keys C_0 to C_3, and absent keys leave
 * null.
 */
package com.lordefen.wk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentSummary implements Serializable {
    @SerializedName("C_0")
    public String value0;
    @SerializedName("C_1")
    public String value1;
    @SerializedName("C_2")
    public String value2;
    @SerializedName("C_3")
    public String value3;
}
