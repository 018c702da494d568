package com.belvevia.android.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The page that is opening a clone (ShortcutHandleActivity), held weakly. */
public final class ActivityFieldHolder {
    public static WeakReference<Activity> activity;

    public static void setActivity(Activity a) {
        activity = new WeakReference<>(a);
    }
}
