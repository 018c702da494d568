package com.bradaria.android.utils;

/**
 * Tells HarmonyOS from Android. platformName is a cache the caller fills.
 */
public final class OsUtils {
    public static String platformName;

    /** HarmonyOS reports its brand through com.huawei.system.BuildEx.getOsBrand(). */
    public static boolean isHarmony() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(null);
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Throwable e) {
            return false;
        }
    }
}
