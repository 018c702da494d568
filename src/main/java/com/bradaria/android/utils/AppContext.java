package com.bradaria.android.utils;

import android.content.Context;

/**
 * The application context, set once at start-up (VmApplication.attachBaseContext) and read by code
 * that has no context of its own.
 */
public final class AppContext {
    public static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }
}
