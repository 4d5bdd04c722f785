/*
 * Builds, once per process, the Retrofit proxies used to call the app's servers and exposes them
 * as public fields. The constructor reads ServerConfig from DeliveryApplication, derives two
 * OkHttp clients from one base client, and creates four Retrofit instances that all use the same
 * GsonUtil Gson instance. getInstance returns the single instance through a holder class, so
 * construction runs on the first call and needs the configuration to be ready by then.
 */
package com.lordefen.wk.response;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.ServerConfig;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.util2.GsonUtil;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class ApiClient {
    public PaymentApi paymentApi;

    private Retrofit authRetrofit;
    public BankApi bankApi;

    private Retrofit mainRetrofit;

    public BankApiService ownerAuthApi;
    public OwnerApi ownerApi;
    private Retrofit slbRetrofit;

    private static ServerConfig appConfig;

    private ApiClient() {
        appConfig = DeliveryApplication.getConfiguration();

        OkHttpClient client = new OkHttpClient();

        // Each timeout is read as milliseconds, so a configured 15000 gives 15 s for connect, read
        // and write alike.
        OkHttpClient mainClient = client.newBuilder()
                .connectTimeout(appConfig.getTimeOut(), TimeUnit.MILLISECONDS)
                .readTimeout(appConfig.getTimeOut(), TimeUnit.MILLISECONDS)
                .writeTimeout(appConfig.getTimeOut(), TimeUnit.MILLISECONDS)
                .build();

        // Requests through ownerClient get a fixed 10 s per phase, whatever the configured
        // timeout.
        OkHttpClient ownerClient = client.newBuilder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();

        mainRetrofit = new Retrofit.Builder()
                .baseUrl(appConfig.getServerUrl())
                .addConverterFactory(GsonConverterFactory.create(GsonUtil.getInstance().getGson()))
                .client(mainClient)
                .build();

        // Goes to a fixed host and port rather than the configured server, yet reuses mainClient's
        // timeouts.
        slbRetrofit = new Retrofit.Builder()
                .baseUrl("http://slb.example:8085")
                .addConverterFactory(GsonConverterFactory.create(GsonUtil.getInstance().getGson()))
                .client(mainClient)
                .build();

        paymentApi = mainRetrofit.create(PaymentApi.class);
        ownerApi = slbRetrofit.create(OwnerApi.class);


        authRetrofit = new Retrofit.Builder()
                .baseUrl(appConfig.getServerUrl())
                .addConverterFactory(GsonConverterFactory.create(GsonUtil.getInstance().getGson()))
                .client(mainClient)
                .build();
        bankApi = authRetrofit.create(BankApi.class);

        // The base URL is looked up in AppUtils by key; Retrofit rejects a malformed value here,
        // which aborts construction.
        Retrofit mAuthRetrofit = new Retrofit.Builder()
                .baseUrl(AppUtils.getOwnerUrl("BANK_OWNER_BASE_URL"))
                .addConverterFactory(GsonConverterFactory.create(GsonUtil.getInstance().getGson()))
                .client(ownerClient)
                .build();
        ownerAuthApi = mAuthRetrofit.create(BankApiService.class);

    }

    private static final String TAG = ApiClient.class.getCanonicalName();

    private static class RetrofitSingletonHolder {
        /**
         * Runs on first access to the holder; a failure here surfaces from getInstance as
         * ExceptionInInitializerError.
         */
        static final ApiClient instance = new ApiClient();
    }

    public static ApiClient getInstance() {
        return RetrofitSingletonHolder.instance;
    }

}
