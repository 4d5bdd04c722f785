/*
 * Adds an OUT_ROW1 list, read as plain strings, to the inherited status fields.
 */
package com.lordefen.wk.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApiResponse extends BaseResponse {
    @SerializedName("OUT_ROW1")
    public ArrayList<String> rows1;
}
