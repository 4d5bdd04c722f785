/*
 * Gson fills value0 from JSON key C_0; it stays null if the key is absent.
 */
package com.lordefen.wk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfirmCode implements Serializable {
    @SerializedName("C_0")
    public String value0;

}
