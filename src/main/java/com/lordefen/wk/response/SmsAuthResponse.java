/*
 * Gson maps OUT_ROW1 to SimpleResult rows, beside the status fields from BaseResponse.
 */
package com.lordefen.wk.response;

import com.google.gson.annotations.SerializedName;
import com.lordefen.wk.data.SimpleResult;

import java.util.ArrayList;

public class SmsAuthResponse extends BaseResponse {
    @SerializedName("OUT_ROW1")
    public ArrayList<SimpleResult> rows1;
}
