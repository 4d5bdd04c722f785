/*
 * Static helpers that read device, app and network details through the application context from
 * DeliveryApplication, plus one that starts an activity with a slide-in transition. getNetworkType
 * returns 1 for Wi-Fi, 2 for cellular and 3 for none or any other type, and getSignalLevel accepts
 * the same codes to return a signal level or a negative marker.
 */
package com.lordefen.wk.util2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;

public class DeviceInfo {

    // 디바이스 아이디 구하기
    @SuppressLint({"HardwareIds", "NewApi"})
    public static String getDeviceId() {
        String deviceId = "";

        // With READ_PHONE_STATE granted, Android 10 and later still read ANDROID_ID; earlier
        // versions try the IMEI on Android 8 and above or getDeviceId below it.
        if(android.support.v4.content.ContextCompat.checkSelfPermission(DeliveryApplication.getAppContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {   // 권한있을때 디바이스 아이디

            if(Build.VERSION.SDK_INT >= 29) { // ANDROID 10 이상
                deviceId = Settings.Secure.getString(DeliveryApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);

            }else{
                final TelephonyManager tm = (TelephonyManager) DeliveryApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);

                if (tm != null){
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // ANDROID 8 이상
                        deviceId = tm.getImei();
                    }else{
                        deviceId = tm.getDeviceId();
                    }
                }

                // An empty telephony id, a null TelephonyManager, or an id equal to the compared
                // constant falls back to ANDROID_ID.
                if (TextUtils.isEmpty(deviceId) || "000000000000000".equals(deviceId)) {
                    deviceId = Settings.Secure.getString(DeliveryApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                }

            }
        }else{  // 권한이 없을때는 안드로이드 디바이스 아이디
            // Without the permission ANDROID_ID is used directly, so the returned id depends on
            // both the permission and the OS version.
            deviceId = Settings.Secure.getString(DeliveryApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        }

        return deviceId;
    }

    // 설치된 앱의 버전 코드 구하기
    public static int getAppVersionCode() {
        PackageInfo pInfo = null;
        try {
            // Looks up this app's own package with flags 0; getAppVersionName below performs the
            // same lookup.
            pInfo = DeliveryApplication.getAppContext().getPackageManager().getPackageInfo(DeliveryApplication.getAppContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo.versionCode;
    }

    // 설치된 앱의 버전 이름 구하기
    public static String getAppVersionName() {
        PackageInfo pInfo = null;
        try {
            pInfo = DeliveryApplication.getAppContext().getPackageManager().getPackageInfo(DeliveryApplication.getAppContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo.versionName;
    }

    // 베이스밴드 정보 가져오기
    public static String getBasebandVersion() {
        String basebandVersion = Build.getRadioVersion();
        return basebandVersion;
    }


    // 운영체제 버전 구하기
    public static String getOsVersion(){
       String osVersion = Build.VERSION.RELEASE;
       return osVersion;
   }

    // 해당 기기의 모델명을 리턴한다.
    public static String getModel(){
        String model = Build.MODEL;
        return model;
    }

    // 네트워크 연결 상태 구하기
    public static boolean isNetworkAvailable(){
        ConnectivityManager connectivityManager =  (ConnectivityManager) DeliveryApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // True whenever the system reports an active network; no request is made to test real
        // connectivity.
        return networkInfo != null;
    }

    //네트워크 연결 타입(와이파이/셀룰러) 가져오기
    public static int getNetworkType(){

        final ConnectivityManager manager = (ConnectivityManager) DeliveryApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        // Default 3 covers both no active network and types other than mobile or Wi-Fi.
        int networkType = 3;

        if (networkInfo != null) {

            final int type = networkInfo.getType();

            if (type == ConnectivityManager.TYPE_MOBILE) {
                networkType = 2; // 셀룰러
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                networkType = 1; // wi-fi
            }

        }

        return networkType;
    }

    public static int getSignalLevel(int networkType) {
        switch (networkType) {
            case 1 : {
                WifiManager wifiManager = (WifiManager) DeliveryApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                int numberOfLevels = 5;
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // Only Wi-Fi yields a real level: the RSSI is bucketed into five levels, 0 to 4.
                // Cellular returns -1 and any other code -2, so a negative result means no
                // measured level.
                return WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);
            }
            case 2 : // 셀룰러
                return -1;
            default :
                return -2;
        }
    }


    // 애니메이션이 적용된 Activity 전환
    public static void startActivityWithTransition(Activity activity, Intent intent) {
        // A null activity is ignored and nothing starts.
        if(activity == null) {
            return;
        }

        activity.startActivity(intent);
        // Called right after startActivity so the transition applies to this start: the new screen
        // slides in from the right while the old one uses the none animation.
        activity.overridePendingTransition(R.anim.show_from_right, R.anim.none);
    }



}
