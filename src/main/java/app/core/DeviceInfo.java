package app.core;

import android.os.Build;

public final class DeviceInfo {
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isAtLeastP() {
        return Build.VERSION.SDK_INT >= 28;
    }

    public static boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static boolean isAtLeastS() {
        return Build.VERSION.SDK_INT >= 31;
    }

    public static boolean isAtLeastU() {
        return Build.VERSION.SDK_INT >= 34;
    }

    // Xiaomi's HyperOS, whose launcher lays widgets out in its own frame
    public static boolean isHyperOsDisplay() {
        return !android.text.TextUtils.isEmpty(android.os.SystemProperties.get("ro.mi.os.version.name"));
    }
}
