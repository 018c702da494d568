package app.core;

import android.content.pm.PackageManager;

import java.io.File;

/**
 * The device's lite package parser is hidden; the plain replacement reads the staged base APK with
 * PackageManager.getPackageArchiveInfo and hands on its PackageInfo.
 */
public final class PackageParserHelper {
    public static Object parsePackageLite(File dir) {
        File base = ApkFileUtils.findBaseApk(dir);
        if (base == null) {
            return null;
        }
        android.content.pm.PackageInfo info = ProcessHost.getInstance().context.getPackageManager()
                .getPackageArchiveInfo(base.getPath(), 0);
        if (info != null && info.applicationInfo != null) {
            info.applicationInfo.sourceDir = base.getPath();
        }
        return info;
    }
}
