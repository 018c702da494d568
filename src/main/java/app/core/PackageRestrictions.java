package app.core;

import android.text.TextUtils;

import java.util.HashSet;

/** The engine's package and permission tables; the published build's entries are not known here. */
public final class PackageRestrictions {
    public static final HashSet<String> grantPackages = new HashSet<>();
    public static final HashSet<String> grantPermissions = new HashSet<>();
    public static final HashSet<String> noAutoGrantPackages = new HashSet<>();
    public static final HashSet<String> autoGrantPermissions = new HashSet<>();
    public static final HashSet<String> isolatedUidPackages = new HashSet<>();
    public static final HashSet<String> cachedInstallPackages = new HashSet<>();
    public static final HashSet<String> blockedExternalPackages = new HashSet<>();

    // the host app itself sees every virtual package
    public static boolean isCorePackage(String packageName) {
        return TextUtils.equals(packageName, ProcessHost.getInstance().getPackageName());
    }
}
