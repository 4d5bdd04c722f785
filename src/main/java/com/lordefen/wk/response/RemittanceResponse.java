/*
 * Gson fills OUT_ROW1 with RiderSummary rows and OUT_ROW2 with ResponseData rows. A missing key
 * leaves its list null.
 */
package com.lordefen.wk.response;

import com.google.gson.annotations.SerializedName;
import com.lordefen.wk.data.ResponseData;
import com.lordefen.wk.data.RiderSummary;

import java.util.ArrayList;

public class RemittanceResponse extends BaseResponse {
    @SerializedName("OUT_ROW1")
    public ArrayList<RiderSummary> rows1;
    @SerializedName("OUT_ROW2")
    public ArrayList<ResponseData> rows2;
}
