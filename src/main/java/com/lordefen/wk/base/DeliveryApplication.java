/*
 * Application subclass that sets up process-wide state at launch. It initialises Realm with a
 * default configuration whose schema upgrades go through DeliveryRealmMigration and keeps the
 * application context. On Android O and later it creates the notification channels, and it loads
 * sounds through the SoundPlayer singleton. Its static fields then serve as global flags for open,
 * locked, foreground, network and notification state, which other code reads and writes through
 * this class.
 */
package com.lordefen.wk.base;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.lordefen.wk.ServerConfig;
import com.lordefen.wk.database.DeliveryRealmMigration;
import com.lordefen.wk.database.RealmModule;
import com.lordefen.wk.service.NotificationChannelHelper;
import com.lordefen.wk.util.SoundPlayer;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class DeliveryApplication extends Application {

    private static Context appContext;
    private static boolean isOpen = false;
    private static boolean isLocked = false;
    private static ServerConfig configuration;
    private static SoundPlayer appHelper;

    public static boolean inForeground = false;
    public static boolean networkReady = false;
    public static boolean notificationsEnabled = false;

    @Override
    public void onCreate() {
        super.onCreate();
        configuration = getConfiguration();

        // Realm.init must run before the configuration below is built and set as default;
        // otherwise Realm cannot be used.
        Realm.init(getApplicationContext());

        // The migration passed here runs when the schema stored on the device is older than the
        // one configured, so model changes need a new step in DeliveryRealmMigration.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder()
                .a(17L)
                .a("app.delivery.realm")
                .migration(new DeliveryRealmMigration())
                .modules(new RealmModule(), new Object[0])
                .build();
        Realm.setDefaultConfiguration(realmConfig);

        appContext = getApplicationContext();
        isOpen = false;

        // Notification channels exist only from API 26. Despite its name, startForegroundService
        // only creates the channels and starts no service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService();
        }

        initHelper();

    }

    @TargetApi(26)
    private void startForegroundService() {
        // Create channel to show notifications.
        NotificationChannelHelper.createNotificationChannels(this);
    }


    @Override
    public void onTerminate() {
        // The null check covers a run where initHelper never assigned appHelper.
        if (appHelper != null) {
            appHelper.release();
        }
        super.onTerminate();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void initHelper() {
        appHelper = SoundPlayer.getInstance();
        appHelper.loadSounds();
    }

    public synchronized static void setOpen(boolean open) {
        isOpen = open;
    }

    public synchronized static void setLocked(boolean locked) {
        isLocked = locked;
    }

    public static boolean isLocked() {
        return isLocked;
    }

    protected void setConfiguration(ServerConfig config) {
        configuration = config;
    }

    public static boolean isOpen() {
        return isOpen;
    }

    public static ServerConfig getConfiguration() {
        return configuration;
    }

}
