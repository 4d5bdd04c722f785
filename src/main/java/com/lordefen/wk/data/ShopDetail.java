/*
 * Six strings come from keys C_0 to C_5 and are filled by Gson field by field; a missing key
 * leaves its field null and unknown keys are ignored.
 */
package com.lordefen.wk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopDetail implements Serializable {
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
}
