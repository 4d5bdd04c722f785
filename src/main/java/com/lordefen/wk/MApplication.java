/*
 * Sets up the application on start. After the base class and Firebase are initialised, it builds a
 * ServerConfig through chained builder calls and passes it to setConfiguration, where AppUtils.log
 * later reads it.
 */
package com.lordefen.wk;

import com.google.firebase.FirebaseApp;
import com.lordefen.wk.base.DeliveryApplication;

public class MApplication extends DeliveryApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);

        ServerConfig.Builder builder = new ServerConfig.Builder(this, "AWF", 4);
        builder.withServerUrl("http://slb.delivery.example:9002", 5000);
        builder.withDaumDomain("http://ceo.delivery.example/linkage/kakao/kakao_addr_sch.asp");

        builder.withBuildType("debug");
        builder.withBuildTypeCheck("S");
        builder.withPaymentScheme("fmcall_test_payment");

        setConfiguration(builder.build());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
