/*
 * Gson maps OUT_ROW1 to OrderSummary rows, beside the status fields from BaseResponse.
 */
package com.lordefen.wk.response;

import com.google.gson.annotations.SerializedName;
import com.lordefen.wk.data.OrderSummary;

import java.util.ArrayList;

public class WkStatusResponse extends BaseResponse {
    @SerializedName("OUT_ROW1")
    public ArrayList<OrderSummary> rows1;
}
