/*
 * Gson reads only key C_1 into value1; any other key is ignored.
 */
package com.lordefen.wk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponInfo implements Serializable {
    @SerializedName("C_1")
    public String value1;
}
