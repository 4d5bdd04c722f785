// Stand-in for Fabric Crashlytics (com.crashlytics.android), which no registry serves: nothing
// is sent anywhere; reports go to the device log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static String userIdentifier;

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "user " + userIdentifier, throwable);
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }
}
