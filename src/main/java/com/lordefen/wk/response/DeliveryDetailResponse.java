/*
 * Gson fills OUT_ROW1 with DeliveryDetail rows and OUT_ROW2 with OrderSummary rows, beside the
 * inherited status fields. A missing key leaves its list null.
 */
package com.lordefen.wk.response;

import com.google.gson.annotations.SerializedName;
import com.lordefen.wk.data.DeliveryDetail;
import com.lordefen.wk.data.OrderSummary;

import java.util.ArrayList;

public class DeliveryDetailResponse extends BaseResponse {
    @SerializedName("OUT_ROW1")
    public ArrayList<DeliveryDetail> rows1;
    @SerializedName("OUT_ROW2")
    public ArrayList<OrderSummary> rows2;
}
