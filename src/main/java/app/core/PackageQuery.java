/*
 * Both lookups turn a missing package, and any runtime failure, into null, so a null result cannot
 * tell those cases apart.
 */
package app.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Device package lookups that answer null when the package is not there. */
public final class PackageQuery {
    /**
     * The flags go straight to PackageManager.getPackageInfo.
     */
    public static PackageInfo getPackageInfoAsUser(int flags, PackageManager pm, String packageName) {
        try {
            return pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Always asks with flags 0.
     */
    public static ApplicationInfo getApplicationInfoAsUser(PackageManager pm, String packageName) {
        try {
            return pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
