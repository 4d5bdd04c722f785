/*
 * Gson model that reads the JSON keys C_2, C_3 and C_10 into public string fields.
 */
package com.lordefen.wk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CancelInfo implements Serializable {

    @SerializedName("C_2")
    public String value2;

    @SerializedName("C_3")
    public String value3;

    @SerializedName("C_10")
    public String value10;
}
