/*
 * Creates the notification channel in the constructor, then builds notifications bound to that
 * channel. @TargetApi only silences lint, while NotificationChannel needs API 26. So callers must
 * check that Build.VERSION.SDK_INT is at least O before constructing this.
 */
package com.elrevex.smb.newengineer.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.elrevex.smb.newengineer.R;

/**
 * Android 8.0 起通知必须属于一个通知渠道：这里建好渠道并给出该渠道的通知构建器
 */
@TargetApi(Build.VERSION_CODES.O)
public class NotificationUtils extends ContextWrapper {
    /**
     * Notifications are matched to their channel by this id, so changing it creates a separate
     * channel on devices that already have the old one.
     */
    public static final String ANDROID_CHANNEL_ID = "com.melvezo.location";
    public static final String ANDROID_CHANNEL_NAME = "后台定位";

    public NotificationUtils(Context base) {
        super(base);
        NotificationChannel channel = new NotificationChannel(ANDROID_CHANNEL_ID, ANDROID_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Creating a channel whose id already exists does not duplicate it. The system only
            // updates its name and description, so constructing this repeatedly is harmless.
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Returns a builder, not a notification. The caller builds it and posts it, and setAutoCancel
     * removes it when tapped.
     */
    public Notification.Builder getAndroidChannelNotification(String title, String body) {
        return new Notification.Builder(getApplicationContext(), ANDROID_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true);
    }
}
