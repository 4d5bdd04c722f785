/*
 * Gson model that holds only the string value of the JSON key C_0.
 */
package com.lordefen.wk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SimpleResult implements Serializable {
    @SerializedName("C_0")
    public String value0;
}
