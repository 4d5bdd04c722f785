/*
 * Registers the app's notification channels on Android 8.0 and later. It creates a group
 * "WkChannel" holding two channels: a high-importance "message" channel and a default-importance
 * "notice" channel. Their names and descriptions come from string resources, and notifications
 * must use these channel IDs to land in them.
 */
package com.lordefen.wk.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.lordefen.fmcook_wk_test.R;

public class NotificationChannelHelper {

    /**
     * The API-level annotation only silences lint; callers must check Build.VERSION.SDK_INT
     * against O themselves, because NotificationChannel does not exist below it.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createNotificationChannels(final Context context) {
        // 공통
        final String group_id = "WkChannel";
        // The same string serves as both group ID and visible group name. Creating a group or
        // channel that already exists updates it, so repeated calls do not duplicate them.
        NotificationChannelGroup notlefitionChannel = new NotificationChannelGroup(group_id, group_id);
        NotificationChannelHelper.getNotificationManager(context).createNotificationChannelGroup(notlefitionChannel);

        // 메세지 채널
        final String channelMessageId = "message";
        final String channelMessageName = context.getString(R.string.notification_channel_message_title);
        final String channelMessageDescription = context.getString(R.string.notification_channel_message_description);

        // IMPORTANCE_HIGH lets message notifications make sound and appear as heads-up
        // notifications.
        final NotificationChannel channelMessage = new NotificationChannel(channelMessageId, channelMessageName, NotificationManager.IMPORTANCE_HIGH);
        channelMessage.setDescription(channelMessageDescription);
        channelMessage.setGroup(group_id);

        channelMessage.setLightColor(Color.GREEN);
        // VISIBILITY_PRIVATE hides message contents on a secure lock screen, while the notice
        // channel below uses VISIBILITY_PUBLIC to show them in full.
        channelMessage.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        NotificationChannelHelper.getNotificationManager(context).createNotificationChannel(channelMessage);

        // 공지 채널
        final String channelNoticeId = "notice";
        final String channelNoticeName = context.getString(R.string.notification_channel_notice_title);
        final String channelNoticeDescription = context.getString(R.string.notification_channel_notice_description);

        // At default importance, notices make sound but do not pop up.
        final NotificationChannel channelNotice = new NotificationChannel(channelNoticeId, channelNoticeName, NotificationManager.IMPORTANCE_DEFAULT);
        channelNotice.setDescription(channelNoticeDescription);
        channelNotice.setGroup(group_id);

        channelNotice.setLightColor(Color.RED);
        channelNotice.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        NotificationChannelHelper.getNotificationManager(context).createNotificationChannel(channelNotice);
    }

    private static NotificationManager getNotificationManager(final Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

}
