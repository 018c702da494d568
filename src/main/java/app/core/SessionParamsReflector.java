/*
 * Each getter casts its argument to PackageInfo, so any other object throws ClassCastException.
 */
package app.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/** Reads a parsed package (PackageParserHelper's PackageInfo). */
public final class SessionParamsReflector {
    /**
     * True when the application's FLAG_SYSTEM bit is set.
     */
    public static boolean getBooleanFlag(Object lite) {
        return (((PackageInfo) lite).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static String getPackageName(Object lite) {
        return ((PackageInfo) lite).packageName;
    }

    public static String getBaseCodePath(Object lite) {
        return ((PackageInfo) lite).applicationInfo.sourceDir;
    }

    public static int getVersionCode(Object lite) {
        return ((PackageInfo) lite).versionCode;
    }

    /**
     * Null when the package has no splits.
     */
    public static String[] getSplitCodePaths(Object lite) {
        return ((PackageInfo) lite).applicationInfo.splitSourceDirs;
    }
}
