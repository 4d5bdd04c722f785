/*
 * Gson maps JSON keys C_0, C_1 and C_2 onto value0 to value2, and a key that is absent leaves its
 * field null.
 */
package com.lordefen.wk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerInfo implements Serializable {
    @SerializedName("C_0")
    public String value0;
    @SerializedName("C_1")
    public String value1;
    @SerializedName("C_2")
    public String value2;
}
