/*
 * Posts a BankAccountRequest to the full URL given on each call, because @Url replaces the empty
 * path.
 */
package com.lordefen.wk.response;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface BankApiService {
    @POST("")
    Call<BankAccountRequest> postBankRequest(@Url String url, @Body BankAccountRequest bankRequest);
}
