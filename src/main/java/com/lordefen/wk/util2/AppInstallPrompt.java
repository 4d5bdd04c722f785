package com.lordefen.wk.util2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;

/**
 * Called when a payment app that the rider needs is not installed: tells the rider and opens the
 * app's store page.
 */
public class AppInstallPrompt {

    // KICC 결제 앱 설치 안내
    public static void showKiccInstall() {
        prompt("KICC 결제 앱을 설치해 주세요.", "kr.co.kicc.ecm");
    }

    // KIS 모바일 앱 설치 안내
    public static void showKisMobileInstall() {
        prompt("KIS 모바일 앱을 설치해 주세요.", "com.kismobile");
    }

    // Both callers ask for the KICC app.
    public static void promptInstall() {
        showKiccInstall();
    }

    public static void show() {
        showKiccInstall();
    }

    private static void prompt(String message, String packageName) {
        Context context = DeliveryApplication.getAppContext();
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // No store app: the web page of the store instead.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        }
    }
}
