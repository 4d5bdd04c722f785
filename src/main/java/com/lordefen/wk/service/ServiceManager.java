/*
 * Starts and stops the app's background components as a group. startService marks TcpManager as
 * running, then uses WK_TYPE to pick which order components run. Type "1" enables the A and A3
 * order pushers according to their preference switches and stops the hub notifier; any other type
 * starts the hub notifier and stops both pushers. It then makes sure message sync and the TCP
 * connection are scheduled and that WorkStatusController is paused. stopService stops everything
 * and reverses those last steps.
 */
package com.lordefen.wk.service;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util.PrefsHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServiceManager {

    private static final String TAG = ServiceManager.class.getSimpleName();
    private static Logger LOG = LoggerFactory.getLogger(ServiceManager.class);

    /**
     * Each start is guarded by an isLoading or isRunning check, so calling this repeatedly does
     * not restart a component that is already active.
     */
    public static void startService() {
        TcpManager.getInstance().setRunning(true);

        if(!GpsLocationManager.isPermissionGranted()){
            GpsLocationManager.start();
        }

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        // A missing WK_TYPE defaults to "1", the A/A3 path.
        if (pref.getString("WK_TYPE", "1").equals("1")) {
            //배차A
            if(PrefsHelper.getInstance().getBoolean("WK_ORDER_TYPE_A1_BOOLEAN",true)) {// 배차A 가능
                if (!NewOrderPushService.localHandler.isLoading()) {
                    LOG.info("[ServiceManager] OrderHandlerService startService");
                    NewOrderPushService.start();
                }
            } else {
                // Turning the A pusher off also clears its sync date, and turning A3 off clears
                // LAST_LOGI_SYNC_DATE the same way.
                pref.putString("LAST_SYNC_DATE", "");
                NewOrderPushService.stop();
            }
            //배차A3
            if(PrefsHelper.getInstance().getBoolean("WK_ORDER_TYPE_A3_BOOLEAN",false)) {
                if (!PushAlarmManager.localHandler.isLoading()) {
                    LOG.info("[ServiceManager] OrderLogiHandlerService startService");
                    PushAlarmManager.start();
                }
            } else {
                pref.putString("LAST_LOGI_SYNC_DATE", "");
                PushAlarmManager.stop();
            }
            OrderNotificationManager.stop();
        } else {
            if (!OrderNotificationManager.localHandler.isRunning()) {
                LOG.info("[ServiceManager] OrderHubHandlerService startService");
                OrderNotificationManager.start();
            }
            //배차A, a3
            NewOrderPushService.stop();
            PushAlarmManager.stop();
        }

        // The sync tasks reschedule themselves, so the syncing flag stays set while sync runs.
        if (!MessageSyncManager.handler.isRunning()) {
            MessageSyncManager.start();
        }
        // Paired with resume() in stopService.
        if (!WorkStatusController.isPaused()) WorkStatusController.pause();
        if (!TcpConnectionManager.handler.isRunning()) TcpConnectionManager.handler.schedule(true);
    }

    /**
     * Stops every component that startService can start, and sets TcpManager to not running last,
     * the reverse of startService, where that is done first.
     */
    public static void stopService() {
        LOG.info("[ServiceManager] stopService");
        GpsLocationManager.stop();
        NewOrderPushService.stop();
        PushAlarmManager.stop();
        OrderNotificationManager.stop();
        MessageSyncManager.stop();
        WorkStatusController.resume();
        TcpConnectionManager.handler.cancel();
        TcpManager.getInstance().setRunning(false);
    }

}
