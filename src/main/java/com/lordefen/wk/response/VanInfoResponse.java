/*
 * Gson maps OUT_ROW1 to CodeResult rows, beside the status fields from BaseResponse.
 */
package com.lordefen.wk.response;

import com.google.gson.annotations.SerializedName;
import com.lordefen.wk.data.CodeResult;

import java.util.ArrayList;

public class VanInfoResponse extends BaseResponse {
    @SerializedName("OUT_ROW1")
    public ArrayList<CodeResult> rows1;
}
