/*
 * Gson reads keys C_0 and C_1 into value0 and value1, both kept as strings.
 */
package com.lordefen.wk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemPrice implements Serializable {
    @SerializedName("C_0")
    public String value0;
    @SerializedName("C_1")
    public String value1;
}
