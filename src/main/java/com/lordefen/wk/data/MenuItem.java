/*
 * Two string fields, value0 and value1, are filled by Gson from keys C_0 and C_1, and absent keys
 * stay null.
 */
package com.lordefen.wk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MenuItem implements Serializable {
    @SerializedName("C_0")
    public String value0;
    @SerializedName("C_1")
    public String value1;
}
