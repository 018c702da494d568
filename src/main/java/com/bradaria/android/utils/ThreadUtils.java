package com.bradaria.android.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread. execute() also runs there: its caller (the ad manager's scene
 * listeners) shows ads in views.
 */
public final class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void execute(Runnable runnable) {
        MAIN.post(runnable);
    }
}
