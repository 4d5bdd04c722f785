/*
 * Reads both OUT_ROW1 and OUT_ROW2 as plain string lists, beside the inherited status fields.
 */
package com.lordefen.wk.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DvryGroupResponse extends BaseResponse {
    @SerializedName("OUT_ROW1")
    public ArrayList<String> rows1;
    @SerializedName("OUT_ROW2")
    public ArrayList<String> rows2;
}
