/*
 * Gson maps OUT_ROW1 to TerminalInfo rows, beside the status fields from BaseResponse.
 */
package com.lordefen.wk.response;

import com.google.gson.annotations.SerializedName;
import com.lordefen.wk.data.TerminalInfo;

import java.util.ArrayList;

public class TerminalResponse extends BaseResponse {
    @SerializedName("OUT_ROW1") public ArrayList<TerminalInfo> rows1;
}
