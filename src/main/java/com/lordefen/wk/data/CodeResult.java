/*
 * Gson model that holds the string values of the JSON keys C_0 and C_1.
 */
package com.lordefen.wk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CodeResult implements Serializable{
    @SerializedName("C_0")
    public String value0;

    @SerializedName("C_1")
    public String value1;
}
