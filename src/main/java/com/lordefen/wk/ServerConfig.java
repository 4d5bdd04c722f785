/*
 * Holds the server and build settings the app reads at run time, set once through the nested
 * Builder and exposed through getters. build() copies the builder's current values into a new
 * instance, so later builder calls do not change a config that has already been built.
 */
package com.lordefen.wk;

import android.content.Context;

public class ServerConfig {

    private final String packageType;
    private String serverUrl;
    private String daumDomain;
    private final long timeOut;
    private final String buildType;
    private final String appUseType;
    private final String paymentScheme;
    private String buildTypeCheck;
        
    private ServerConfig(Builder builder) {

        this.packageType = builder.packageType;
        this.serverUrl = builder.serverUrl;
        this.daumDomain = builder.daumDomain;
        this.timeOut = builder.timeOut;
        this.buildType = builder.buildType;
        this.appUseType = builder.appUseType;
        this.paymentScheme = builder.paymentScheme;
        this.buildTypeCheck = builder.buildTypeCheck;
    }

    public String getBuildTypeCheck() {
        return buildTypeCheck;
    }

    public String getPackageType() {
        return packageType;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public String getBuildType() {
        return buildType;
    }

    public String getAppUseType() {
        return appUseType;
    }

    public String getDaumDomain() {
        return daumDomain;
    }

    public String getPaymentScheme() {
        return paymentScheme;
    }

    // The build number that LoginActivity sends too: "0002" in debug builds.
    public String getBuildNumber() {
        return "debug".equals(buildType) ? "0002" : "202007161000";
    }

    public static class Builder {

        private String packageType;
        private String serverUrl;
        private String daumDomain;
        private long timeOut;
        private String buildType;
        private String appUseType;
        private String paymentScheme;
        private String buildTypeCheck;

        /**
         * The Context is only checked for null and is not kept. The use-type number is stored as
         * text, so 4 becomes "4". Any setting whose with... method is never called stays null, and
         * the timeout stays 0.
         */
        public Builder(Context appContext, String packageType, long appUseTypeNum) {
            
            if (appContext == null) {
                throw new IllegalArgumentException("A non-null Context must be provided");
            }

            this.packageType = packageType;
            this.appUseType = String.valueOf(appUseTypeNum);
        }

        public Builder withBuildTypeCheck(String buildTypeCheck) {
            this.buildTypeCheck = buildTypeCheck;
            return this;
        }

        /**
         * Sets the URL and timeout together, and a second call replaces both.
         */
        public Builder withServerUrl(final String serverUrl, long timeOut) {
            
            this.serverUrl = serverUrl;
            this.timeOut = timeOut;
            return this;
        }

        public Builder withDaumDomain(final String daumDomain) {

            this.daumDomain = daumDomain;
            return this;
        }

        public Builder withBuildType(final String buildType) {

            this.buildType = buildType;
            return this;
        }

        public Builder withPaymentScheme(final String paymentScheme) {

            this.paymentScheme = paymentScheme;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * produce several configs.
         */
        public ServerConfig build() {
            return new ServerConfig(this);
        }


    }
}
