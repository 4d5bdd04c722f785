/*
 * Gson model that holds the string values of the JSON keys C_0 and C_2.
 */
package com.lordefen.wk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemResult implements Serializable {
    @SerializedName("C_0")
    public String value0;

    @SerializedName("C_2")
    public String value2;
}
