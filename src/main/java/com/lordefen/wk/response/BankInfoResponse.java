/*
 * Gson fills OUT_ROW1 with ShopSummary rows and OUT_ROW2 with ItemPrice rows. A key that is
 * missing leaves its list null.
 */
package com.lordefen.wk.response;

import com.google.gson.annotations.SerializedName;
import com.lordefen.wk.data.ItemPrice;
import com.lordefen.wk.data.ShopSummary;

import java.util.ArrayList;

public class BankInfoResponse extends BaseResponse {
    @SerializedName("OUT_ROW1")
    public ArrayList<ShopSummary> rows1;
    @SerializedName("OUT_ROW2")
    public ArrayList<ItemPrice> rows2;
}
