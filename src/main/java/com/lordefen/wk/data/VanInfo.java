/*
 * Gson model for the keys C_0, C_1 and C_2, where C_2 fills vanYn.
 */
package com.lordefen.wk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VanInfo implements Serializable {
    @SerializedName("C_0")
    public String value0;

    @SerializedName("C_1")
    public String value1;

    @SerializedName("C_2")
    public String vanYn;

    /**
     * Gson sets vanYn through field reflection, not through this setter, which only serves code
     * that assigns the value by hand.
     */
    public void setVanYn(String VAN_YN) {
        this.vanYn = VAN_YN;
    }
}
