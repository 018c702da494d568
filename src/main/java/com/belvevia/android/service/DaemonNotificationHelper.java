package com.belvevia.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

/**
 * Helpers for a silent foreground notification channel. The id "virtual_daemon" must be the same
 * in newBuilder() and newChannel(), or notifications built by newBuilder() have no channel to post to.
 */
public abstract class DaemonNotificationHelper {
    public static Notification.Builder newBuilder(Context context) {
        // The channel id must match the one created in newChannel().
        return new Notification.Builder(context, "virtual_daemon");
    }

    public static NotificationChannel newChannel() {
        return new NotificationChannel(
                "virtual_daemon",
                "vr_daemon",
                NotificationManager.IMPORTANCE_DEFAULT
        );
    }

    /**
     * Apply before the channel is registered with NotificationManager, because a registered
     * channel keeps its original sound.
     */
    public static void clearSound(NotificationChannel channel) {
        channel.setSound(null, null);
    }

    public static void startForegroundService(Context context,
                         Intent intent) {
        // The started service must call startForeground soon afterwards, or the system stops it.
        context.startForegroundService(intent);
    }

    public static void hideBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }
}
