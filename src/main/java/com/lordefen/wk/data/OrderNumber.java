/*
 * Gson fills orderNo from key C_0 directly; setOrderNo only serves code that builds the object by
 * hand.
 */
package com.lordefen.wk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderNumber implements Serializable {
    @SerializedName("C_0")
    public String orderNo;

    public void setOrderNo(String ORD_NO) {
        this.orderNo = ORD_NO;
    }
}
