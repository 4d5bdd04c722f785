/*
 * Gson fills OUT_ROW1 with MenuItem rows, and both OUT_ROW2 and OUT_ROW3 with CouponInfo rows,
 * beside the inherited status fields. A missing key leaves its list null.
 */
package com.lordefen.wk.response;

import com.google.gson.annotations.SerializedName;
import com.lordefen.wk.data.CouponInfo;
import com.lordefen.wk.data.MenuItem;

import java.util.ArrayList;

public class MenuCouponResponse extends BaseResponse {
    @SerializedName("OUT_ROW1")
    public ArrayList<MenuItem> rows1;
    @SerializedName("OUT_ROW2")
    public ArrayList<CouponInfo> rows2;
    @SerializedName("OUT_ROW3")
    public ArrayList<CouponInfo> rows3;
}
