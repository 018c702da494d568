/*
 * Builds a virtual package's record from a PackageInfo and serves per-user copies of it. The
 * constructor fetches the info once and fills gaps, so later code has a package name and an
 * ApplicationInfo. It then wraps each component in an entry of the PackageRecord. getPackageInfo
 * and the copy helpers clone those entries, point each ApplicationInfo at the user's uid, data
 * folder and library folder, and drop metadata the flags did not ask for.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A virtual package loaded from its code. The device's package parser is hidden, so the package is read
 * the plain way: from the device's installed copy when installed by reference, else from its APK file.
 */
public final class PackageLoader {
    /**
     * Asks for every component type, permissions, metadata, signatures and shared libraries, and
     * includes disabled components, so the record holds the whole package.
     */
    private static final int LOAD_FLAGS = PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS
            | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS | PackageManager.GET_PERMISSIONS
            | PackageManager.GET_META_DATA | PackageManager.GET_SIGNATURES | PackageManager.GET_SHARED_LIBRARY_FILES
            | PackageManager.MATCH_DISABLED_COMPONENTS;

    /**
     * ready is false when neither the installed copy nor the archive could be read; the record is
     * then built from a bare PackageInfo with no components.
     */
    public static final class Config {
        // the package's code was found
        public boolean ready;
    }

    public final Context context;
    public final PackageMeta meta;
    public final PackageInfo base;
    public final PackageRecord record;
    public final Config config = new Config();
    public final String packageName;
    public final String sharedUserId;
    public final ArrayList<String> requestedPermissions = new ArrayList<>();
    public final String[] sharedLibraryFiles;
    public final long longVersion;
    /**
     * Taken from the metadata, not from the parsed info; when null, fillApplicationInfo keeps the
     * source's own code paths.
     */
    public final String sourceDir;
    public final String[] splitSourceDirs;

    public PackageLoader(Context context, PackageMeta meta) {
        this.context = context;
        this.meta = meta;
        PackageManager pm = context.getPackageManager();
        // An install by reference reads the device's installed copy; otherwise the APK at
        // meta.path is parsed, and a null path gives no info.
        PackageInfo info = meta.isInstalledByReference() ? PackageQuery.getPackageInfoAsUser(LOAD_FLAGS, pm, meta.packageName)
                : meta.path != null ? pm.getPackageArchiveInfo(meta.path, LOAD_FLAGS) : null;
        config.ready = info != null;
        // Without info, a bare PackageInfo carrying only the package name is used, so the rest of
        // the constructor and the getters still run with empty component lists.
        if (info == null) {
            info = new PackageInfo();
            info.packageName = meta.packageName;
        }
        // An empty ApplicationInfo is created when none came back, so own and fillApplicationInfo
        // always have one to copy.
        if (info.applicationInfo == null) {
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = meta.packageName;
        }
        this.base = info;
        this.packageName = info.packageName;
        this.sharedUserId = info.sharedUserId;
        // A null requestedPermissions leaves the list empty.
        if (info.requestedPermissions != null) {
            requestedPermissions.addAll(Arrays.asList(info.requestedPermissions));
        }
        this.sharedLibraryFiles = info.applicationInfo.sharedLibraryFiles;
        // getLongVersionCode joins versionCode and versionCodeMajor into one long.
        this.longVersion = info.getLongVersionCode();
        this.sourceDir = meta.path;
        this.splitSourceDirs = meta.splitDirs;
        // The record exists before the component lists are filled, so each entry can be given it
        // as its owner.
        this.record = new PackageRecord(packageName, this);
        record.applicationInfo = info.applicationInfo;
        // Each component goes through own, so its applicationInfo and packageName are set before
        // it is wrapped.
        if (info.activities != null) {
            for (ActivityInfo a : info.activities) {
                record.activities.add(new ActivityEntry(record, own(a)));
            }
        }
        if (info.receivers != null) {
            for (ActivityInfo a : info.receivers) {
                record.receivers.add(new ActivityEntry(record, own(a)));
            }
        }
        if (info.services != null) {
            for (ServiceInfo s : info.services) {
                record.services.add(new ServiceEntry(record, own(s)));
            }
        }
        if (info.providers != null) {
            for (ProviderInfo p : info.providers) {
                record.providers.add(new ProviderEntry(record, own(p)));
            }
        }
        if (info.permissions != null) {
            for (PermissionInfo p : info.permissions) {
                // Permissions are wrapped as they are; own applies only to components.
                record.permissions.add(new PermissionEntry(record, p));
            }
        }
    }

    /**
     * Fills only missing values and changes the given object in place, keeping whatever the parser
     * set.
     */
    private <T extends ComponentInfo> T own(T info) {
        if (info.applicationInfo == null) {
            info.applicationInfo = base.applicationInfo;
        }
        if (info.packageName == null) {
            info.packageName = packageName;
        }
        return info;
    }

    public ApplicationInfo getApplicationInfo(int flags, int userId) {
        return fillApplicationInfo(base.applicationInfo, flags, userId);
    }

    // the application as a virtual user sees it: its uid, data folder and code
    public ApplicationInfo fillApplicationInfo(ApplicationInfo source, int flags, int userId) {
        // Works on a copy, so the stored ApplicationInfo, which components share through own,
        // keeps its device values.
        ApplicationInfo info = new ApplicationInfo(source);
        // The uid joins the user id with the package's app id, so each virtual user sees its own
        // uid for the same package.
        info.uid = UidUtils.composeUid(userId, meta.appId);
        info.dataDir = CacheDirs.getVersionedFile(userId, packageName).getPath();
        if (sourceDir != null) {
            info.sourceDir = sourceDir;
            info.publicSourceDir = sourceDir;
        }
        // Passing null always takes getNativeLibDir's fallback, the lib folder under
        // CacheDirs.getNamedDir for this package, whatever the source says.
        info.nativeLibraryDir = getNativeLibDir(null);
        // Metadata is cleared unless GET_META_DATA is set.
        if ((flags & PackageManager.GET_META_DATA) == 0) {
            info.metaData = null;
        }
        return info;
    }

    public ProviderInfo fillProviderInfo(ProviderEntry entry, int flags, int userId) {
        ProviderInfo info = new ProviderInfo(entry.info);
        // The metadata comes from the entry, not from entry.info, and only when GET_META_DATA is
        // set.
        info.metaData = (flags & PackageManager.GET_META_DATA) != 0 ? entry.metaData : null;
        // The ApplicationInfo is rebuilt from the provider's own info and filled for this user.
        info.applicationInfo = fillApplicationInfo(entry.info.applicationInfo, flags, userId);
        return info;
    }

    public PackageInfo getPackageInfo(int flags, int userId) {
        PackageInfo info = new PackageInfo();
        // Fields are set one by one on a new PackageInfo; the requested-permission, signature and
        // permission arrays are the base's own arrays, assigned by reference.
        info.packageName = base.packageName;
        info.versionName = base.versionName;
        info.setLongVersionCode(base.getLongVersionCode());
        info.sharedUserId = base.sharedUserId;
        info.firstInstallTime = base.firstInstallTime;
        info.lastUpdateTime = base.lastUpdateTime;
        info.requestedPermissions = base.requestedPermissions;
        info.requestedPermissionsFlags = base.requestedPermissionsFlags;
        // Always filled, whatever the flags.
        info.applicationInfo = getApplicationInfo(flags, userId);
        if ((flags & PackageManager.GET_SIGNATURES) != 0) {
            info.signatures = base.signatures;
        }
        if ((flags & PackageManager.GET_PERMISSIONS) != 0) {
            info.permissions = base.permissions;
        }
        // Each component kind is included only when its GET_ flag is set, and a kind with no
        // entries stays null because copy returns null for it.
        if ((flags & PackageManager.GET_ACTIVITIES) != 0) {
            info.activities = copy(record.activities, flags, userId, new ActivityInfo[0]);
        }
        if ((flags & PackageManager.GET_RECEIVERS) != 0) {
            info.receivers = copy(record.receivers, flags, userId, new ActivityInfo[0]);
        }
        if ((flags & PackageManager.GET_SERVICES) != 0) {
            info.services = copy(record.services, flags, userId, new ServiceInfo[0]);
        }
        if ((flags & PackageManager.GET_PROVIDERS) != 0) {
            info.providers = copy(record.providers, flags, userId, new ProviderInfo[0]);
        }
        return info;
    }

    /**
     * Copies each entry's info for the user; the type array only gives toArray its element type.
     */
    private <T extends ComponentInfo> T[] copy(List<? extends ComponentEntry<T>> entries, int flags, int userId, T[] type) {
        ArrayList<T> list = new ArrayList<>();
        for (ComponentEntry<T> entry : entries) {
            list.add(copyInfo(entry.info, flags, userId));
        }
        // Returns null rather than an empty array when the package has none of this kind.
        return list.isEmpty() ? null : list.toArray(type);
    }

    @SuppressWarnings("unchecked")
    public <T extends ComponentInfo> T copyInfo(T source, int flags, int userId) {
        // Receivers are ActivityInfo too, so they take the first branch; anything that is neither
        // an activity nor a service is copied as a ProviderInfo.
        ComponentInfo info = source instanceof ActivityInfo ? new ActivityInfo((ActivityInfo) source)
                : source instanceof ServiceInfo ? new ServiceInfo((ServiceInfo) source)
                : new ProviderInfo((ProviderInfo) source);
        if ((flags & PackageManager.GET_META_DATA) == 0) {
            info.metaData = null;
        }
        // Each copy gets its own ApplicationInfo filled for this user.
        info.applicationInfo = fillApplicationInfo(source.applicationInfo, flags, userId);
        return (T) info;
    }

    // the device's copy of a package
    public PackageInfo getPackageInfoFor(int flags, String name) {
        // Queries through the host's own PackageManager, not the virtual record.
        return PackageQuery.getPackageInfoAsUser(flags, context.getPackageManager(), name);
    }

    /**
     * A non-empty nativeLibraryDir in the given info is used as is; otherwise the folder is lib
     * under CacheDirs.getNamedDir(packageName).
     */
    public String getNativeLibDir(PackageInfo info) {
        if (info != null && info.applicationInfo != null && !TextUtils.isEmpty(info.applicationInfo.nativeLibraryDir)) {
            return info.applicationInfo.nativeLibraryDir;
        }
        return new File(CacheDirs.getNamedDir(packageName), "lib").getPath();
    }

    /**
     * Collects every activity, receiver, service or provider whose class name equals the
     * component's, across all four lists. The component's package is not compared, and the stored
     * infos are returned rather than copies.
     */
    public List getComponentsFor(ComponentName component) {
        ArrayList<ComponentInfo> result = new ArrayList<>();
        for (List<? extends ComponentEntry<?>> entries : Arrays.asList(record.activities, record.receivers,
                record.services, record.providers)) {
            for (ComponentEntry<?> entry : entries) {
                if (TextUtils.equals(entry.info.name, component.getClassName())) {
                    result.add(entry.info);
                }
            }
        }
        return result;
    }
}
