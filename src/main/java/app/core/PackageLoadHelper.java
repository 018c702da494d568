/*
 * Looks up the device's installed package for a name and copies its code paths, version and system
 * flag into public fields. The caller reads these fields after loadPackage returns null.
 */
package app.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/** Finds what an install by package name installs: the device's copy of that app. */
public final class PackageLoadHelper {
    public final PackageService service;
    public final boolean isExtended;
    public boolean cached;
    public boolean isPrivileged;
    public String packageName;
    public String sourceDir;
    public int versionCode;
    public boolean hasSplits;
    public String[] splitSourceDirs;

    public PackageLoadHelper(PackageService service, int flags) {
        this.service = service;
        // Only bit 4 of the flags is read here.
        this.isExtended = (flags & 4) != 0;
    }

    public InstallResult loadPackage(String source) {
        // Queried with flags 0, so only the basic package and application data are asked for.
        PackageInfo info = PackageQuery.getPackageInfoAsUser(0, service.packageManager, source);
        // A missing package or application gives an InstallResult with code -2; success returns
        // null with the fields filled.
        if (info == null || info.applicationInfo == null) {
            return new InstallResult(-2, StringDecryptor.decrypt("", ""));
        }
        ApplicationInfo app = info.applicationInfo;
        packageName = info.packageName;
        sourceDir = app.sourceDir;
        splitSourceDirs = app.splitSourceDirs;
        hasSplits = !ArrayUtils.isEmptyArray(splitSourceDirs);
        versionCode = info.versionCode;
        // isPrivileged follows the FLAG_SYSTEM bit alone.
        isPrivileged = (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        return null;
    }
}
