/*
 * Gson fills these three status fields from OUT_CODE, OUT_VAL and OUT_MSG, and subclasses add
 * their OUT_ROW lists beside them.
 */
package com.lordefen.wk.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    @SerializedName("OUT_CODE") public String code;
    @SerializedName("OUT_VAL") public String value;
    @SerializedName("OUT_MSG") public String message;
}
