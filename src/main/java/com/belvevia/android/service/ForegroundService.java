/*
 * Keeps the process running as a foreground service with a persistent notification.
 * startForegroundSafely picks the class to launch, MicrophoneService or, on Android 14+ without
 * RECORD_AUDIO, this class, and marks the intent with the startForeground extra. onStartCommand
 * sees that extra, creates the notification channel on Android 8+, builds the notification and
 * calls startForeground. Binding also triggers startForegroundSafely and returns one shared
 * Binder. setLauncherContentIntent makes a tap on the notification open the app's launcher
 * activity.
 */
package com.belvevia.android.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.belvevia.android.R;

import java.util.List;

public class ForegroundService extends Service {

    /**
     * One plain Binder shared by all binds, so clients get a connection but no custom interface.
     */
    public static final Binder localBinder = new Binder();

    /**
     * Queries all MAIN/LAUNCHER activities and takes the first one whose package equals pkg. If
     * none matches, className stays null and the builder is left without a content intent.
     */
    public static void setLauncherContentIntent(Context context, Notification.Builder notificationBuilder, String pkg) {
        PackageManager pm = context.getPackageManager();
        Intent baseIntent = new Intent("android.intent.action.MAIN");
        baseIntent.addCategory("android.intent.category.LAUNCHER");
        baseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        List<ResolveInfo> intentActivities = pm.queryIntentActivities(baseIntent, 1);
        String className = null;

        Intent launcherIntent = null;
        for(int i = 0; i < intentActivities.size(); ++i) {
            ResolveInfo ri = intentActivities.get(i);
            if (ri.activityInfo.packageName.equals(pkg)) {
                className = ri.activityInfo.name;
                break;
            }
        }
        // launcherIntent is the same object as baseIntent, now pinned to an explicit component so
        // that only that activity opens.
        if (!TextUtils.isEmpty(className)) {
            launcherIntent = baseIntent;
            baseIntent.setComponent(new ComponentName(pkg, className));
        }

        if (launcherIntent != null) {
            launcherIntent.putExtra("main_from", "main_from_notification");
            // Without FLAG_UPDATE_CURRENT, an existing PendingIntent for request code 1001 and an
            // equal intent is returned as it is. FLAG_IMMUTABLE stops whoever fires it from
            // changing the intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1001, launcherIntent, PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.setContentIntent(pendingIntent);
        }
    }

    /**
     * Never throws, because any failure here, including the system refusing the start, is
     * swallowed. MicrophoneService is only launched below Android 14 or when RECORD_AUDIO is
     * granted.
     */
    public static void startForegroundSafely(Context context) {
        try {
            Intent intent = new Intent(context, MicrophoneService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && context.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                // Without the microphone permission, fall back to the plain service
                intent = new Intent(context, ForegroundService.class);
            }
            intent.putExtra("startForeground", true);

            // From Android 8 the service must be started with startForegroundService and must then
            // call startForeground promptly. onStartCommand does this when it sees the extra.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DaemonNotificationHelper.startForegroundService(context, intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // An intent without the extra does nothing but still returns START_REDELIVER_INTENT.
        if (intent.getBooleanExtra("startForeground", false)) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Sound and badge are cleared on the channel because from Android 8 the
                    // channel, not the builder, controls them. The setSound(null) calls below only
                    // take effect before Android 8.
                    NotificationChannel notificationChannel = DaemonNotificationHelper.newChannel();
                    DaemonNotificationHelper.clearSound(notificationChannel);
                    DaemonNotificationHelper.hideBadge(notificationChannel);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                String packageName = getPackageName();
                String appName = getResources().getString(R.string.keep_running);
                Notification.Builder notificationBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationBuilder = DaemonNotificationHelper.newBuilder(ForegroundService.this)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(appName)
                            .setContentText(getResources().getString(R.string.keep_bradaria_running_to_receive_messages))
                            .setSound(null)
                            .setAutoCancel(false);
                } else {
                    notificationBuilder = new Notification.Builder(ForegroundService.this)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(appName)
                            .setContentText(getResources().getString(R.string.keep_bradaria_running_to_receive_messages))
                            .setSound(null)
                            .setAutoCancel(false);
                }
                // Passes this app's own package, so a tap opens its own launcher activity.
                setLauncherContentIntent(ForegroundService.this, notificationBuilder, packageName);
                Notification notification = notificationBuilder.build();
                // This assignment replaces all flags the builder set with FLAG_FOREGROUND_SERVICE
                // alone.
                notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
                // 3891 is the notification id. Reusing it updates the same notification instead of
                // adding another.
                startForeground(3891, notification);
            } catch (Exception ignored) {

            }
        }
        // If the system kills the service, it restarts it and redelivers the last intent, so the
        // startForeground extra is seen again.
        return START_REDELIVER_INTENT;
    }

    public ForegroundService() {
        super();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding also promotes the service to the foreground by sending a fresh start intent.
        startForegroundSafely(this);
        return localBinder;
    }
}
