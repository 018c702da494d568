/*
 * Android release checks against Build.VERSION.SDK_INT; each is true on the named release and
 * every later one. It also checks a system property that marks HyperOS.
 */
package app.core;

import android.os.Build;

public final class DeviceInfo {
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAtLeastP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAtLeastS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean isAtLeastU() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    // Xiaomi's HyperOS, whose launcher lays widgets out in its own frame
    public static boolean isHyperOsDisplay() {
        // True when ro.mi.os.version.name holds any non-empty value. SystemProperties is a hidden
        // platform class.
        return !android.text.TextUtils.isEmpty(android.os.SystemProperties.get("ro.mi.os.version.name"));
    }
}
