/*
 * Holds both a bank-account request and its reply in one object. The lowercase keys carry the
 * request, and the uppercase BANK_OWNER, RES_CODE and RES_MSG keys hold the reply to
 * BankApiService.
 */
package com.lordefen.wk.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BankAccountRequest implements Serializable {
    @SerializedName("bank_account") public String bankAccount;
    @SerializedName("bank_type") public String bankType;
    @SerializedName("tgt_code") public String tgtCode;
    @SerializedName("snd_code") public String sndCode;

    @SerializedName("BANK_OWNER") public String bankOwner;
    @SerializedName("RES_CODE") public String resCode;
    @SerializedName("RES_MSG") public String resMsg;
}
