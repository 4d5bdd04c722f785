/*
 * Gson fills OUT_ROW1 with RiderSummary rows and OUT_ROW2 with SettlementDetail rows, beside the
 * inherited status fields.
 */
package com.lordefen.wk.response;

import com.google.gson.annotations.SerializedName;
import com.lordefen.wk.data.RiderSummary;
import com.lordefen.wk.data.SettlementDetail;

import java.util.ArrayList;

public class RiderSettlementResponse extends BaseResponse {
    @SerializedName("OUT_ROW1")
    public ArrayList<RiderSummary> rows1;
    @SerializedName("OUT_ROW2")
    public ArrayList<SettlementDetail> rows2;
}
