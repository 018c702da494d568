package retrofit2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

/**
 * Helpers for a silent foreground notification channel. The id "virtual_daemon" must be the same
 * in d() and e(), or notifications built by d() have no channel to post to.
 */
public abstract class b {
    public static Notification.Builder d(Context context) {
        // The channel id must match the one created in e().
        return new Notification.Builder(context, "virtual_daemon");
    }

    public static NotificationChannel e() {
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
    public static void m(NotificationChannel channel) {
        channel.setSound(null, null);
    }

    public static void n(Context context,
                         Intent intent) {
        // The started service must call startForeground soon afterwards, or the system stops it.
        context.startForegroundService(intent);
    }

    public static void o(NotificationChannel channel) {
        channel.setShowBadge(false);
    }
}
