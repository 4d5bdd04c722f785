/*
 * Three strings come from keys C_0 to C_2 and are filled by Gson; a missing key leaves its field
 * null.
 */
package com.lordefen.wk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RiderInfo implements Serializable {
    @SerializedName("C_0")
    public String value0;
    @SerializedName("C_1")
    public String value1;
    @SerializedName("C_2")
    public String value2;
}
