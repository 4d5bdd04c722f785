/*
 * Gson model that maps the JSON keys C_1, C_2 and C_6 onto public string fields. Any key absent
 * from the JSON leaves its field null.
 */
package com.lordefen.wk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MemberInfo implements Serializable {
    @SerializedName("C_1")
    public String value1;

    @SerializedName("C_2")
    public String value2;

    @SerializedName("C_6")
    public String value6;
}
