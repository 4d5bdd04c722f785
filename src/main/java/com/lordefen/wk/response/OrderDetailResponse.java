/*
 * Gson fills OUT_ROW1 with OrderConfig rows, OUT_ROW2 with OrderSummary rows and OUT_ROW3 with
 * NoticeInfo rows, beside the inherited status fields. Any key that is missing leaves its list
 * null.
 */
package com.lordefen.wk.response;

import com.google.gson.annotations.SerializedName;
import com.lordefen.wk.data.NoticeInfo;
import com.lordefen.wk.data.OrderConfig;
import com.lordefen.wk.data.OrderSummary;

import java.util.ArrayList;

public class OrderDetailResponse extends BaseResponse {
    @SerializedName("OUT_ROW1")
    public ArrayList<OrderConfig> rows1;
    @SerializedName("OUT_ROW2")
    public ArrayList<OrderSummary> rows2;
    @SerializedName("OUT_ROW3")
    public ArrayList<NoticeInfo> rows3;
}
